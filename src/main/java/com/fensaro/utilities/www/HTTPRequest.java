package com.fensaro.utilities.www;

/**
 * Request filled by MiniWebServer.parseRequest, which sets method and uri only for lines starting
 * with "GET /" and never sets input.
 */
public class HTTPRequest
{
	private byte[] input;	
	private String method;
	/**
	 * Path without the leading slash: "GET /a/b HTTP/1.0" gives "a/b".
	 */
	private String uri;
	
	/**
	 * @return Returns the input.
	 */
	public byte[] getInput()
	{
		return input;
	}

	/**
	 * @return Returns the method.
	 */
	public String getMethod()
	{
		return method;
	}

	/**
	 * @return Returns the uri.
	 */
	public String getUri()
	{
		return uri;
	}

	/**
	 * @param input_ Value to assign to .input.
	 */
	public void setInput(byte[] input_)
	{
		this.input = input_;
	}

	/**
	 * @param method_ Value to assign to .method.
	 */
	public void setMethod(String method_)
	{
		this.method = method_;
	}

	/**
	 * @param uri_ Value to assign to .uri.
	 */
	public void setUri(String uri_)
	{
		this.uri = uri_;
	}
}
