package com.gallarel.example;

import commonj.sdo.DataObject;

/**
 * The example service: checks an order. Its parameters are those of OrderService.wsdl.
 */
public interface OrderService {

	DataObject check(DataObject request);
}
