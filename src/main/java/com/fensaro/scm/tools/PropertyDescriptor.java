/*
 * Holds one parsed property line: its zero-based index in the line vector it was read into, plus
 * its trimmed name and value, which PropertyMerger looks up by name.
 */
package com.fensaro.scm.tools;

public class PropertyDescriptor 
{
	int lineNum;
	String propertyName;
	String propertyValue;
	public PropertyDescriptor() 
	{
		
	}
    PropertyDescriptor(int LineNum,String PropertyName,String PropertyValue) 
    {
		lineNum = LineNum;
		propertyName = PropertyName;
		propertyValue = PropertyValue;
	}
    int getLineNum() 
    {
		return lineNum;
	}
    String getPropertyName() 
    {
		return propertyName;
	}
    String getPropertyValue() 
    {
		return propertyValue;
	}
}
