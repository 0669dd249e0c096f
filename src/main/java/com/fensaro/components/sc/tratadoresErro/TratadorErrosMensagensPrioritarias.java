/*
 * Decides whether an undelivered priority message (base load, batch processing or EpSp base load)
 * has gone past the day limit. The constructor registers these three classes with
 * incluiTipoDeMensagem. trataErroMensagem returns true only for these types, when the date checks
 * pass and the day difference exceeds MAX_DIAS_MENSAGEM. That limit defaults to 5, and a positive
 * general parameter of the same name can replace it.
 */
package com.fensaro.components.sc.tratadoresErro;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Date;

/**
 * Trata mensagens prioritarias que ultrapassam o numero maximo de dias (MAX_DIAS_MENSAGEM) sem serem entregues
 */
public class TratadorErrosMensagensPrioritarias extends TratadorErrosMensagensSC {

	/**
	 * Each class is loaded by name on first construction and cached for later handlers.
	 */
	static Class classeMensagemCargaDeBase;
	static Class classeMensagemProcessamentoLote;
	static Class classeMensagemCargaDeBaseEpSp;

	
	public TratadorErrosMensagensPrioritarias() {
		super();	
		try {
			// A missing class raises NoClassDefFoundError, which is not an Exception, so it
			// escapes the empty catch below.
			incluiTipoDeMensagem((classeMensagemCargaDeBase == null) ? (classeMensagemCargaDeBase = carregaClasse("com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase")) : classeMensagemCargaDeBase);
			incluiTipoDeMensagem((classeMensagemProcessamentoLote == null) ? (classeMensagemProcessamentoLote = carregaClasse("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote")) : classeMensagemProcessamentoLote);
			incluiTipoDeMensagem((classeMensagemCargaDeBaseEpSp == null) ? (classeMensagemCargaDeBaseEpSp = carregaClasse("com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp")) : classeMensagemCargaDeBaseEpSp);
		}
		catch(Exception e){
			
		}
	}

	public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {

		try {
			// Default limit used when the parameter is absent, zero or negative.
			int MAX_DIAS_MENSAGEM = 5;
			int validaDias = 0;

			if (ParametrosGerais.existeConstante("MAX_DIAS_MENSAGEM")) {
				// A non-numeric value throws NumberFormatException, which the catch below turns
				// into a printed message and a false result.
				validaDias = Integer.parseInt(ParametrosGerais.getDescricao("MAX_DIAS_MENSAGEM"));
				if (validaDias > 0)
					MAX_DIAS_MENSAGEM = validaDias;
			}

			// Messages of any other type skip the checks and get false.
			if(msg instanceof MensagemCargaDeBase || msg instanceof MensagemProcessamentoLote || msg instanceof MensagemCargaDeBaseEpSp) {
				Data dataArquivo = new Data(dataMsg.getTime());
				Data dataAtual = new Data();
				// Returns false whenever antes is false for the current date against the message
				// date; only otherwise is the day difference compared.
				if (dataAtual.antes(dataArquivo)==false) {
					return false;
				}
				// The comparison is strict: with the limit at 5, a difference of 6 returns true
				// and a difference of 5 returns false.
				if ((dataAtual.subtraiDatas(dataArquivo)) > MAX_DIAS_MENSAGEM) {
					return true;
				}
			}
		}
		catch(Exception e){
			// Any exception is printed and the method falls through to false.
			System.out.println("Erro no tratamento das mensagens não entregues! --> " + e.getMessage());
		}
		return false;
	}
	
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);			
		}
		catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}					
	}	
}
