/*
 * Handles asynchronous messages carrying a transaction and writes its printing data to the store
 * database. The constructor registers MensagemAtualizaTransacaoTrocaAssincrona and looks up the
 * transaction repository. For a TransacaoCancAnulaDevTrocaExtensivel, trataMensagem builds the key
 * from date, POS number, transaction number and store code, reads the coupon numbers, print status
 * and four operator fields, and calls atualizaTrocaImpressao in one database transaction. Messages
 * carrying any other transaction type are skipped without touching the database.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.transacoes.MensagemAtualizaTransacaoTrocaAssincrona;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

public class TratadorAtualizaTransacaoTrocaAssicrona extends TratadorGenericoMensagensNaoImediatas
{
	/**
	 * Stays null when the lookup fails, so the update call in trataMensagem then throws and lands
	 * in its catch.
	 */
	private IntRepositorioTransacoes intRep;
	
	private static final String DEBUG_TEXT	=	
									"TratadorAtualizaTransacaoTrocaAssicrona :: " ;		// Prefixo das mensagens de depuracao

	public TratadorAtualizaTransacaoTrocaAssicrona() throws ExcecaoTipoMensagemInvalido
	{
		super();
		
		// The message class is loaded once by name and cached in the static field, and later
		// instances reuse it.
		super.incluiTipoDeMensagem( classeMensagemAtualizaTransacaoTrocaAssincrona == null ? ( classeMensagemAtualizaTransacaoTrocaAssincrona = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemAtualizaTransacaoTrocaAssincrona" )) : classeMensagemAtualizaTransacaoTrocaAssincrona );		

		try
		{
			intRep = FabricaDALEP.getCadastroTransacoes();
		}
		catch (Exception e)
		{
			CSIDebug.println(DEBUG_TEXT + "ERRO inclusao tipo de mensagem");
 			CSIDebug.println(e);
		}
		
	}

	public void run()
	{
	}

	public void trataMensagem( Mensagem msg, Servico origem ) throws ExcecaoTratadorOcupado
	{
		CSIDebug.println(DEBUG_TEXT + "INICIO");
		IntBancoEP bd = null;
			
		try
		{
			bd = FabricaDALEP.getBancoEP();
				
			MensagemAtualizaTransacaoTrocaAssincrona msgEntrada = (MensagemAtualizaTransacaoTrocaAssincrona)msg;
			
			// Other transaction types fall through without opening a transaction.
			if (msgEntrada.getTransacao() instanceof TransacaoCancAnulaDevTrocaExtensivel)
			{
				TransacaoCancAnulaDevTrocaExtensivel transTroca = (TransacaoCancAnulaDevTrocaExtensivel)msgEntrada.getTransacao();															
				
				ChaveTransacao chave = new ChaveTransacao ( transTroca.getData(), transTroca.getNumeroPDV(), transTroca.getNumero(), transTroca.getCodigoLoja() );
				int numCupom	=	transTroca.getNumeroCupom();
				int status	=	transTroca.getStatusImpressao();
				int numValetroca = transTroca.getNumeroCupomValeTroca();
				// Setar os dados de anulacoes para gravacao no EP
				String nomeOperadorCancelamento 		= ""; 
				try { nomeOperadorCancelamento = transTroca.getNomeOperadorCancelamento(); } catch (Exception e) { }				
				
				String nomeOperadorAutorizacaoCancelamento = "";
				try { nomeOperadorAutorizacaoCancelamento = transTroca.getNomeOperadorAutorizacaoCancelamento(); } catch (Exception e) { } 				
				String codigoOperadorCancelamento = "";
				try { codigoOperadorCancelamento = transTroca.getCodigoOperadorCancelamento(); } catch (Exception e) { } 
				String codigoOperadorAutorizacaoCancelamento = "";
				try { codigoOperadorAutorizacaoCancelamento = transTroca.getCodigoOperadorAutorizacaoCancelamento(); } catch (Exception e) { }

				// The transaction is opened only after every value is read, so it covers just the
				// single repository update.
				bd.beginTransaction(7);
				
				intRep.atualizaTrocaImpressao(chave, numCupom, status, numValetroca, nomeOperadorCancelamento, nomeOperadorAutorizacaoCancelamento, codigoOperadorCancelamento, codigoOperadorAutorizacaoCancelamento );
				
				bd.commitTransaction();
			
			}
		}			
			catch (Throwable e)
		{
			// Any Throwable is logged and rolled back here and is not passed to the caller.
			CSIDebug.println(DEBUG_TEXT + "ERRO");
 			bd.rollbackTransaction();
 			CSIDebug.println(e);
		}
		
		CSIDebug.println(DEBUG_TEXT + "FIM");
		
	}

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError.
	 */
	static Class carregaClasse( String nomeClasse )
	{
		try
		{
			return Class.forName( nomeClasse );
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	static Class classeMensagemAtualizaTransacaoTrocaAssincrona;

}
