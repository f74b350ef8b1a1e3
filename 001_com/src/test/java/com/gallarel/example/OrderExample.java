package com.gallarel.example;

import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.BasicProperty;

import commonj.sdo.DataObject;

/**
 * Runs the example process once and prints its reply:
 * mvn -q -pl 001_com exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.gallarel.example.OrderExample
 */
public class OrderExample {

	public static void main(String[] args) {
		// the basic settings that the web application reads from matrix_app_config.xml
		AppProperty.getInstance().addElement(new BasicProperty(), AppProperty.MODELTYPE[0]);

		OrderServiceImpl service = new OrderServiceImpl();
		DataObject request = service.newRequest();
		request.setString("customer", args.length > 0 ? args[0] : "Ada");
		request.setInt("amount", args.length > 1 ? Integer.parseInt(args[1]) : 250);
		DataObject reply = service.check(request);
		System.out.println("reply: " + reply.getString("result"));
	}
}
