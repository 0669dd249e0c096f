/*
 * Serves HTTP/1.0 requests with one waiting listener thread at a time. The constructor binds the
 * port and starts a thread running run. That thread accepts one connection, starts the next
 * listener, parses the request line and skips the headers, then passes the request to the
 * subclass's doMethod. The returned bytes go out with a 200 status, or a 400 status carrying the
 * exception text if parsing or doMethod throws. The accepted socket is closed on each path through
 * finally.
 */
package com.fensaro.utilities.www;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class MiniWebServer implements Runnable
{
	private ServerSocket server = null;
	private int port;

	protected MiniWebServer(int port_) throws IOException
	{
		this.port = port_;
		server = new ServerSocket(port);
		newListener();
	}

	/*
	 *  (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		Socket socket;
	
		try
		{
			// If accept fails, this thread ends without starting a replacement listener, so the
			// server stops taking connections.
			socket = server.accept();
		}
		catch (IOException ioe)
		{
			System.out.println("Mini WebServer died: " + ioe.getMessage());
			ioe.printStackTrace();
			return;
		}
	
		System.out.println("DEBUG: Connection");
	
		// While we are handling this request, start a new listener
		// in a new thread.
		newListener();
	
		try
		{
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
	
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
	
				HTTPRequest httpRequest = parseRequest(in);
	
				// ENCAMINHA PARA EXECUCAO DO SERVICO
				HTTPResponse httpResponse = doMethod(httpRequest);
	
				try
				{
					byte[] data = httpResponse.getOutput();
					// A null output is sent as an empty body with Content-Length 0.
					int len = (data != null ? data.length : 0);
	
					out.writeBytes("HTTP/1.0 200 OK\r\n");
					out.writeBytes("Content-Length: " + len + "\r\n");
					out.writeBytes("Content-Type: " + httpResponse.getMimeType() + "\r\n\r\n");
	
					if (data != null)
						out.write(data);
					out.flush();
					// Returning here still runs the outer finally, which closes the socket.
					return;
	
				}
				catch (IOException ioe404)
				{
					ioe404.printStackTrace();
				}
	
			}
			catch (Exception e)
			{
				try
				{
					// The exception message becomes the status reason phrase and the body shows
					// its toString; no Content-Length is sent, so the client reads until the
					// socket closes.
					out.writeBytes("HTTP/1.0 400 " + e.getMessage() + "\r\n");
					out.writeBytes("Content-Type: text/html\r\n\r\n");
					out.writeBytes("<HTML><BODY>" + e + "</BODY></HTML>\n");
					out.flush();
					e.printStackTrace();
					return;
				}
				catch (IOException ioe400)
				{
					System.out.println("error writing response: " + ioe400.getMessage());
					ioe400.printStackTrace();
					return;
				}
			}
		}
		catch (IOException ioe)
		{
			System.out.println("error writing response: " + ioe.getMessage());
			ioe.printStackTrace();
		}
		finally
		{
			try
			{
			socket.close();
			}
			catch (IOException cex)
			{}
		}
	}

	/**
	 * Atende a requisicao recebida e monta a resposta a ser enviada.
	 * @param request_
	 * @return
	 * @throws IOException
	 */
	public abstract HTTPResponse doMethod(HTTPRequest request_) throws IOException;

	/**
	 * Inicia uma nova thread aguardando conexoes.
	 */
	private void newListener()
	{
		(new Thread(this)).start();
	}

	/**
	 * @param in
	 * @return
	 */
	private static HTTPRequest parseRequest(DataInputStream in) throws IOException
	{
		// Parse the request
		HTTPRequest httpRequest = new HTTPRequest();
	
		// Only the first line sets method and uri; for 'GET /index.html HTTP/1.0' the uri is
		// 'index.html', because the substring starts after the slash at index 5.
		String line = in.readLine();
		System.out.println("DEBUG: HTTP Header=[" + line + "]");
	
		String path = "";
		if (line.startsWith("GET /"))
		{
			httpRequest.setMethod("GET");
			// The index is the space after the path; without it, indexOf returns -1, substring
			// throws, and the 400 handler answers.
			int index = line.indexOf(" ", 5);
			path = line.substring(5, index);
			httpRequest.setUri(path);
			System.out.println("DEBUG: path =[" + path + "]");
		}
	
		// Read the rest of the request
		do
		{
			// Header lines are read and discarded up to the blank line; the body is never read, so
			// input stays null.
			line = in.readLine();
		}
		while ((line.length() != 0) && (line.charAt(0) != '\r') && (line.charAt(0) != '\n'));
	
		return httpRequest;
	}
}
