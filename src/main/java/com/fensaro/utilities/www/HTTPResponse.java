package com.fensaro.utilities.www;

/**
 * Body and content type written back by MiniWebServer. A null output is sent with Content-Length
 * 0.
 */
public class HTTPResponse
{
	byte[] output;
	private String mimeType;
	
	
	/**
	 * @return Returns the mimeType.
	 */
	public String getMimeType()
	{
		return mimeType;
	}
	
	/**
	 * @return Returns the output.
	 */
	public byte[] getOutput()
	{
		return output;
	}
	
	/**
	 * @param mimeType_ Value to assign to .mimeType.
	 */
	public void setMimeType(String mimeType_)
	{
		this.mimeType = mimeType_;
	}
	
	/**
	 * @param output_ Value to assign to .output.
	 */
	public void setOutput(byte[] output_)
	{
		this.output = output_;
	}
}
