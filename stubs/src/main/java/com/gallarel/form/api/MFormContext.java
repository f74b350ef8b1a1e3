package com.gallarel.form.api;

import com.gallarel.app.api.AppContext;

/**
 * Stand-in for the form module of the platform (not in this repository): its service lookup is
 * AppContext.getService.
 */
public class MFormContext extends AppContext {
}
