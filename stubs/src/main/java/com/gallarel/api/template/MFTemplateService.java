package com.gallarel.api.template;

import com.gallarel.api.diagram.BlockTmplDiagram;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): process
 * templates and their diagrams.
 */
public interface MFTemplateService {

	BlockTmplDiagram getProcessTmplDiagram(String ptid);

	ProcessTemplate getLatestProcessTemplateByDID(String pdid);
}
