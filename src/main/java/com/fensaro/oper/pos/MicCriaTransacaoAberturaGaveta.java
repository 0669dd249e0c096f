/*
 * Records a cash-drawer opening as a transaction in the transaction database. It takes the CMOS
 * manager from the component's peripherals and opens a database transaction. It then builds a
 * TransacaoAberturaGavetaExtensivel from the store's next identifier, the movement date, the
 * operator, the authorizing user, the next receipt number and a fixed value of 0.01, and inserts
 * it. The new transaction's number and key are written to the CMOS so they can serve as the parent
 * transaction, and only then is the work committed. Failures become error transactions passed to
 * trataExcecaoMic, and each return statement yields 0, so callers learn of failures only through
 * that handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoAberturaGavetaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**------------------------------------------------------------------------------------------------
 CRIA TRANSACAO DE ABERTURA DE GAVETA
 A transacao de abertura de gaveta eh gravada em banco de dados.
 ------------------------------------------------------------------------------------------------*/
public class MicCriaTransacaoAberturaGaveta extends MicroOperacao {

	public int processa(Componente comp,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao paramEntrada) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = null;
		String nomeLoja = comp.getConfiguracao().getCodigoLoja();

		///////////////////////////////////////////////////////////////////////
		//recuperando a instancia da CMOS
		try{
			// If the peripherals return a CMOS of another type, ERRO18 is reported and the method
			// returns before any database transaction is opened, so there is nothing to roll back.
			cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
		}
		catch(ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					nomeLoja);
			
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		///////////////////////////////////////////////////////////////////////
		//Instanciando variaveis
		CADBancoTransacoes cadBanco = null;

		try {
			///////////////////////////////////////////////////////////////////////
			//recuperando o concentrador do componente
			ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();
			cadBanco    = concentrador.getCadastroBancoTransacoes();
	        // The transaction is begun before the identifier is read, so the read, the insert and
	        // the CMOS updates are committed or rolled back together.
	        cadBanco.beginTransaction(7);               
    		TLog         cadTransacoes = concentrador.getCadastroTransacoes();

			///////////////////////////////////////////////////////////////////////
			//obtendo o contador de transacoes
    		int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(nomeLoja));
			String numComp = comp.getConfiguracao().getNumeroComponente();
			Data dataTrans  = new Data();
			Data dataMov    = comp.getDataMovimento();
					// Keeps the movement day but gives it the current clock hour; this date is the
					// one passed into the transaction constructor below.
					dataMov.setHora(dataTrans.getHora());
					
			///////////////////////////////////////////////////////////////////////
			//separando o operador atual
			Usuario usuario = null;
			// A user already stored in the CMOS for the drawer opening takes precedence over the
			// current operator.
			if(cmos.getUsuarioAberturaGaveta() == null){
				usuario = comp.getOperadorAtual();
			}else{
				usuario = cmos.getUsuarioAberturaGaveta();
			}
			
			// With neither a stored user nor an operator, the method leaves without inserting any
			// transaction.
			if(usuario == null) return 0;
	
			///////////////////////////////////////////////////////////////////////
			//Montando a transacao de abertura de gaveta
			TransacaoAberturaGavetaExtensivel trans = new TransacaoAberturaGavetaExtensivel(numTrans,
																							numComp,
																							dataMov,
																							usuario.getChave(),
																							nomeLoja);
			////////////////////////////
			//Setando a data de abertura
            trans.setDataAbertura(comp.getDataMovimento());
            
            ////////////////////////////////////////////////////////////////////
            // setando Usuario Autorizacao na Tp
            trans.setUsuarioAutorizacao(cmos.getAutorizacaoUsuario().getChave());
            
            ////////////////////////////////////////////////////////////////////
            // setando o numero do cupom na TP
            String numeroCupom = "";

            ////////////////////////////////////////////////////////////////////
            // Obtendo o numero do cupom para a TP
            ControladorPerifericos control = comp.getPerifericos();
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            try {
            	// The receipt number is the printer's last read number plus one, held as text; for
            	// example, a reading of 41 gives "42". If the printer read throws, the number
            	// stays empty.
            	numeroCupom = new StringBuffer().append("").append(imp.getLeituraNumeroCupom()+1).toString();
            }catch (Exception e) {
				
            }
            
            ///////////////////////////////////////////////////////////////////////////////
			//Obtendo parametro de Reducao do Papel na Abertura da Gaveta
			String reducaoPapelAberturaGaveta = "false";
	    		
			// When the parameter is absent, the default "false" applies.
			if(ParametrosGeraisPDV.existeConstante("REDUCAO_PAPEL_ABERTURA_GAVETA")){
				reducaoPapelAberturaGaveta = ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_ABERTURA_GAVETA").trim();
			}
			
			////////////////////////////////////////////////////////////////////////////
			// Se o parametro de papel estiver setado para true, ZERAR o cupom da TP
			if(new Boolean(reducaoPapelAberturaGaveta).booleanValue()){
				// Boolean(String) is true only for "true" in any letter case, so any other
				// parameter text keeps the receipt number.
				numeroCupom = "";
			}
			
            trans.setNumeroCupom(numeroCupom);
            trans.setValor(new CSIBigDecimal("0.01"));
            ////////////////////////////////////////////////////////////////////
            
			cadTransacoes.inclui(trans);
			
			// The CMOS writes come after the insert but before the commit, so a CMOS failure
			// undoes the inserted row.
			try {
			    // armazenando na CMOS o numero da transacao que sera
				// utilizada como transacao "mae"
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
				
			} catch (ExcecaoNaoLocal ene) {
				try {
					// Rollback errors are swallowed so that the CMOS error is still reported.
					cadBanco.rollbackTransaction(); 
				} catch (Exception e) {
				}
				
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						ene,
						comp.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						comp.getNumeroTransacao(),
						comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());
				
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
			// Reached only after both CMOS writes succeed.
			cadBanco.commitTransaction();
		
		} catch (ExcecaoLocal e) {
			
			try {
				// cadBanco is still null if the failure came before it was assigned; the resulting
				// exception is swallowed here as well.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
				e,
				comp.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
				
			// ExcecaoLocal and ExcecaoNaoLocal from the database steps are handled identically,
			// with the same ERRO13 code.
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
			
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
				e,
				comp.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
				
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}			
	    return 0;
	}
	
}
