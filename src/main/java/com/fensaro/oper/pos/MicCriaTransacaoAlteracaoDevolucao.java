/*
 * Records a change to a goods return as a transaction. It reads the return held in the CMOS and
 * opens a database transaction. It then adjusts the return's status according to the CMOS trocao
 * function and builds a TransacaoAlteracaoDevolucao carrying that return, the store's next
 * identifier and the movement date. It inserts the transaction, writes its number and key to the
 * CMOS, and commits. The result chooses what follows: 2 for a failure or a missing return, 1 when
 * the trocao function is 2, and 0 otherwise. Failures are reported through trataExcecaoMic as
 * error transactions.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.devolucao.TransacaoAlteracaoDevolucao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao que cria uma transacao de alteracao devolucao
*/
public class   MicCriaTransacaoAlteracaoDevolucao extends MicroOperacao {


    /**
     * Construtor
    */
    public MicCriaTransacaoAlteracaoDevolucao() {
    }

    /**
     * Atualiza o status da devolucao conforme a funcao de trocao da CMOS, cria uma
     * TransacaoAlteracaoDevolucao, insere-a no banco de transacoes e guarda sua chave na CMOS.
    */
    public final int processa(Componente comp,
											EventoTransicaoEstado evento,
											ParametroMacroOperacao microOperacao) {

		///////////////////////////////////////////////////////////////////////
		//recuperando a instancia da CMOS
		GerenciadorCMOS cmos = null;
        String loja = comp.getConfiguracao().getCodigoLoja();
		
		try{
    		// A CMOS of another type is reported as ERRO18, and the method returns 2 before any
    		// database work.
    		cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
		}
		catch(ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro 
					= (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			                                                new ExcecaoObjetoInvalido(),
			                                                comp.getEstadoMacroOperacao(),
			                                                new String[]{getClass().getName()},
			                                                comp.getNumeroTransacao(),
			                                                comp.getConfiguracao().getNumeroComponente(),
			                                                comp.getConfiguracao().getCodigoLoja());
		
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// The return is read before the database transaction is opened.
		DevolucaoMercadorias devolucao = cmos.getDevolucaoMercadorias();
		
		// A missing return yields 2 without reporting an error and without opening a database
		// transaction.
		if (devolucao==null)
		    return 2;
		    
		CADBancoTransacoes cadBanco = null;
		TLog cadTransacoes = null;
		try {

	        //obtendo o concentrador de cadastros do componente
			ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();
	        cadBanco = (CADBancoTransacoes)concentrador.getCadastroBancoTransacoes();

	        //abre uma transacao no banco
	        ((CADBancoTransacoes)cadBanco).beginTransaction(7);
	
			/////////////////////////////////////////////////////////////////////
			//OBTENDO DADOS PARA PREENCHER A TRANSACAO
			cadTransacoes   = concentrador.getCadastroTransacoes();
			// The identifier is read inside the open transaction, so it is committed or undone
			// together with the insert.
			int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));
			String numComp          = comp.getConfiguracao().getNumeroComponente();
			
			Data dataTrans          = new Data();
			Data dataMov        = comp.getDataMovimento();
			// The movement date keeps its day but takes the current clock hour.
			dataMov.setHora(dataTrans.getHora());
			cmos.getOperador();
			
			/////////////////////////////////////////////////////////////////////
			//CRIANDO A TRANSACAO
			//atualiza o status da devolucao conforme a funcao de trocao
			if (cmos.getFuncaoTrocao() == 1) {
				// Function 1 sets "04" whatever the current status is.
				devolucao.setStatus("04");
			} else if (cmos.getFuncaoTrocao() == 2) {
				// Function 2 sets "02" whatever the current status is.
				devolucao.setStatus("02");
			} else if (cmos.getFuncaoTrocao() == 3) {
				// Function 3 maps "01" to "06" and "04" to "08"; any other status is left
				// unchanged.
				if (devolucao.getStatus().equals("01"))
					devolucao.setStatus("06");
				else if (devolucao.getStatus().equals("04"))
					devolucao.setStatus("08");	
			} else if (cmos.getFuncaoTrocao() == 4) {
				// Function 4 undoes function 3: "06" goes back to "01" and "08" back to "04". For
				// example, a status of "04" becomes "08" under function 3 and returns to "04"
				// under function 4.
				if (devolucao.getStatus().equals("06"))
					devolucao.setStatus("01");
				else if (devolucao.getStatus().equals("08"))
					devolucao.setStatus("04");	
				//Reinicializando a funcao troca
				try {
					// Only under function 4 is the trocao function reset to 0 here, after the
					// status has been adjusted.
					cmos.setFuncaoTroca(0);
				}
				catch(ExcecaoNaoLocal ene) {
					TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				                                                        ene,
				                                                        comp.getEstadoMacroOperacao(),
				                                                        new String[]{getClass().getName()},
				                                                        getNumeroTransacao(comp),
				                                                        comp.getConfiguracao().getNumeroComponente(),
				                                                        comp.getConfiguracao().getCodigoLoja());
				    
					comp.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
			}
			// The return passed in carries the status set above, so the recorded transaction
			// reflects the adjusted status.
			TransacaoAlteracaoDevolucao transacao = new TransacaoAlteracaoDevolucao(numTrans, numComp, dataMov, loja, devolucao);
	        ((Transacao) transacao).setDataAbertura(dataMov);
	        
			//insere a transacao no BD
			cadTransacoes.inclui(transacao);
	        
			//e armazenando na CMOS a chave da transacao que foi criada
			try {
			    // The key is written to the CMOS after the insert but before the commit, so a CMOS
			    // failure here rolls the insert back.
			    ChaveTransacao chaveTransacao = (ChaveTransacao) ((Transacao) transacao).getChave();
			    cmos.setNumeroTransacao(numTrans);
			    cmos.setChaveTransacao(chaveTransacao);
				CSIDebug.println("MicCriaTransacaoAlteracaoDevolucao ::processa -> Chave da Transacao colocada = " + chaveTransacao.toString());
			}
			catch(ExcecaoNaoLocal ene) {

				//Executa o rollback
	        	try {cadBanco.rollbackTransaction();} catch (Exception dbe) { }

				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				                                                        ene,
				                                                        comp.getEstadoMacroOperacao(),
				                                                        new String[]{getClass().getName()},
				                                                        comp.getNumeroTransacao(),
				                                                        comp.getConfiguracao().getNumeroComponente(),
				                                                        comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
		
				// The CMOS failure yields 2, the same code as the database failures, so the caller
				// cannot tell the two apart.
				return 2;
			}
	
			//efetiva as alteracoes na base de dados
			cadBanco.commitTransaction();        
   		}
		catch(ExcecaoLocal el) {
			//executa o rollback
			try {
				// cadBanco is still null if the failure came before it was assigned; the resulting
				// exception is swallowed by the empty catch.
				cadBanco.rollbackTransaction();
			} catch (Exception dbe) {}

		    TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
			                                                                         el,
			                                                                         comp.getEstadoMacroOperacao(),
			                                                                         new String[]{getClass().getName()},
			                                                                         comp.getNumeroTransacao(),
			                                                                         comp.getConfiguracao().getNumeroComponente(),
			                                                                         comp.getConfiguracao().getCodigoLoja());
    	    // ExcecaoLocal and ExcecaoNaoLocal are reported identically under ERRO13.
    	    comp.trataExcecaoMic(transacaoErro, "ERRO13");
		    return 2;
		}
        catch (ExcecaoNaoLocal e) {
			//executa o rollback
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception dbe) {}
			

		    TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
			                                                                         e,
			                                                                         comp.getEstadoMacroOperacao(),
			                                                                         new String[]{getClass().getName()},
			                                                                         comp.getNumeroTransacao(),
			                                                                         comp.getConfiguracao().getNumeroComponente(),
			                                                                         comp.getConfiguracao().getCodigoLoja());
    	    comp.trataExcecaoMic(transacaoErro, "ERRO13");
		    return 2;
        }
		
		// The trocao function is read again after the commit to choose the next step; function 1
		// leads on to entering the trocao.
		if (cmos.getFuncaoTrocao() == 1)
		    // vai para a tela de informar o trocao.
		    return 0;
		else if (cmos.getFuncaoTrocao() == 2)
		    // vai para a tela de devolucao finalizada.
			return 1;
		    
		// Functions 3 and 4, and any other value, fall through to 0.
		return 0;
		
    } 

}
