/*
 * Pairs a complete path with a label. ExtracaoArquivos reads both for each node it extracts.
 */
package com.fensaro.scm.tools.extracaoArquivos;

public class DataNode
{
	private String completePath;
	private String label;

	public DataNode() {}
	
	public DataNode(String completePath, String label) 
	{
		this.completePath = completePath;
		this.label = label;
	}
	
	public String getComletePath() 
	{
		return completePath;
	}
	public String getLabel() 
	{
		return label;
	}
}
