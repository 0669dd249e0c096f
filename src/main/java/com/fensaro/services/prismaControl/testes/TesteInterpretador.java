package com.fensaro.services.prismaControl.testes;

import com.fensaro.services.comm.sockets.InterpretadorMensagens;

public class TesteInterpretador implements InterpretadorMensagens{

	public TesteInterpretador(){
		super();
	}
		
	public String interpretaMensagem(String mensagem) {
		
		System.out.println("TesteInterpretador : interpretaMensgaem : MENSAGEM RECEBIDA: "+mensagem);
		
		// inclui o cabecalho
		String msgRet = "RETORNO";
		char[] msgChar = new char[msgRet.length() + 6];
		msgChar[0] = '\u0002';
		msgChar[1] = '0';
		msgChar[2] = '0';
		msgChar[3] = '0';
		msgChar[4] = '4';
		msgChar[5] = '\u0003';
		
		msgChar[6] = 'D';
		msgChar[7] = 'U';
		msgChar[8] = 'D';
		msgChar[9] = 'U';
		
		return String.copyValueOf(msgChar);
	}
}
