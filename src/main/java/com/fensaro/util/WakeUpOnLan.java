package com.fensaro.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**Classe responsável por enviar pacote para subir a placa de rede das máquinas
 * clientes
 */
public final class WakeUpOnLan{
	public static final void acordaPorDatagrama(String destino, byte[] MAC) throws UnknownHostException, SocketException, IOException{
		// Returns without sending when the MAC has fewer than 6 bytes or no destination; only the
		// first 6 bytes are used.
		if (MAC.length < 6 || destino == null) return;
		InetAddress endereco = InetAddress.getByName(destino);
		// The socket is never closed here.
		DatagramSocket socket = new DatagramSocket();
		/*
		 * Monta o Magic Packet
		 */
		byte[] msg = new byte[102];
		// Coloca cabeçalho
		for (int i = 0; i < 6; i++)
			msg[i] = (byte)0xFF;
		// Coloca MAC address 16 vezes
		for (int i = 1; i < 17; i++)
			System.arraycopy(MAC, 0, msg, i*6, 6);
		// Constroi o pacote de datagrama
		DatagramPacket pacote = new DatagramPacket(msg, msg.length, endereco, 9);
		socket.send(pacote);
	}
}
