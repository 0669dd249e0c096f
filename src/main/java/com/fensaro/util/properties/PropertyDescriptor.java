/*
 * Holds one property's name, value and line number; the filling constructor and getters are
 * package-private, while the public no-argument constructor leaves every field unset.
 */
package com.fensaro.util.properties;

public class PropertyDescriptor {
	
	String propertyName;
	String propertyValue;
	int      lineNum;
	
	public PropertyDescriptor() {
		super();
	}

	PropertyDescriptor(int lineNum,String propertyName,String propertyValue) {
		this.lineNum = lineNum;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	  }	
	
	int getLineNum() {
		return lineNum;
	}

	String getPropertyName() {
		return propertyName;
	}
	
	String getPropertyValue() {
		return propertyValue;
	}
}
