/*
 * Runs as a thread that first loads every line of a text file and then loops without end. Each
 * round opens a new socket to server:porta, sends "server;line" with the lines taken in turn,
 * prints up to 128 bytes of the reply and closes the socket. main takes the server, port and file
 * name from args[0] to args[2].
 */
package com.fensaro.qg.padrao;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class QGRoborSocket extends Thread {

	private String server;

	private int porta;

	private String arquivo;

	public QGRoborSocket(String server, int porta, String arquivo) {
		this.server = server;
		this.porta = porta;
		this.arquivo = arquivo;
	}

	public static void main(String[] args) {
		try {
			int porta = Integer.parseInt(args[1]);
			new QGRoborSocket(args[0], porta, args[2]).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			int i = 0;
			String arquivo = this.arquivo;

			Vector vetor = new Vector();

			try {
				BufferedReader in = new BufferedReader(new FileReader(arquivo));
				String str;
				while ((str = in.readLine()) != null) {
					vetor.add(str);
				}
				// If the file cannot be read, the list stays empty, the first vetor.get throws,
				// and the outer catch ends the thread.
				in.close();
			} catch (IOException e) {
			}

			while (true) {
				Socket s = new Socket(server, porta);
				System.out.println("Conectado a " + server + ":" + porta);
				
				OutputStream oo = s.getOutputStream();
				InputStream is = s.getInputStream();

				String comando = server+";"+vetor.get(i);
				i++;

				// After the last line the index wraps back to the first.
				if (i == vetor.size()) {
					i = 0;
				}

				System.out.println(comando);
				CSIDebug.println(comando);
				oo.write(comando.getBytes());

				try {
					byte[] bstStr = new byte[128];
					is.read(bstStr);
					String retorno = new String(bstStr);
					System.out.println(retorno + "\n");
					CSIDebug.println(retorno + "\n");
				} catch (Exception e) {

				}
				
				s.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
