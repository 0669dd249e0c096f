/*
 * For a PDV component, records the pending EventoPisCofins information set from the CMOS. The
 * event goes into a CMOS event slot and is inserted into the sales log against the last sale's key
 * inside a database transaction. The set is then merged into the CMOS running total and cleared. A
 * database failure rolls back, reports a database error and returns 2, leaving the set pending. A
 * component that is not a PDV is reported with code ERRO18 and returns 2. With no pending set,
 * nothing is written.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.EventoPisCofins;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class MicAtualizaPisCofinsLog extends MicroOperacao {

    public int processa( 
		Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao parametrosMacroOperacao) 
        throws ExcecaoNaoLocal {

    	if(componente instanceof PDV){
    		  PDV pdv = (PDV)componente;
    	  
    	     CADBancoTransacoes cadBanco = null;
    	     TLogVenda cad = null;
    	     GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    	     componente.getPerifericos();
    	     ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins;

    	     conjuntoInformacoesPisCofins = cmos.getConjuntoInformacoesPisCofins();
    	     
             // The counter is both the CMOS slot of the new event and, as a decimal string, its
             // nsu; for example, counter 4 gives nsu "4" and slot 4, and the counter becomes 5.
             int cont = cmos.getContadorEventoTransacao();
             String nsu = new Integer(cont).toString();
             Hora hora = componente.getDataAtual().getHora();
             
             if(conjuntoInformacoesPisCofins!=null){    	       
			     try {
					cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
					// Only ExcecaoLocal is caught here; the commit follows insereEvento directly.
					cadBanco.beginTransaction(7);
					EventoPisCofins eventoPisCofins = new EventoPisCofins(nsu, hora,conjuntoInformacoesPisCofins);
	                cmos.setEventoTransacao(cont, eventoPisCofins);
	                cmos.setContadorEventoTransacao(cont + 1);
	                cad.insereEvento(eventoPisCofins,cmos.getChaveUltimaTransacaoVenda());
					cadBanco.commitTransaction();
				 } catch (ExcecaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception err) {
					}
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de transações", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				 }
			     // The merge and the clearing run only after a successful commit, since the error
			     // path returns first.
			     atualizaConjuntoTotalInformacoesPisCofins(conjuntoInformacoesPisCofins,cmos);
			     // Clearing the pending set keeps a later run from adding the same information to
			     // the total a second time.
			     cmos.setConjuntoInformacoesPisCofins(null);
             }
		} else {
			TransacaoErroDadoInvalido 
				transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
	    														  new ExcecaoObjetoInvalido(),
																  componente.getEstadoMacroOperacao(),
	    															    new String[] { getClass().getName()},
	     															    componente.getNumeroTransacao(),
	     	    														componente.getConfiguracao().getNumeroComponente(),
	     	      														componente.getConfiguracao().getCodigoLoja());

	   		 componente.trataExcecaoMic(transacaoErro,"ERRO18");
	   		 return 2;
		}

		return 0;
    }
    
    /**
     * Adds each entry of the new set into the CMOS running total by key, then writes the total
     * back. Example: the total holds key A and the new set holds A and B, so A's values are added
     * into the total's A through adicionaValores and B is included. With no total yet, the new set
     * itself becomes the total. An ExcecaoNaoLocal here reaches the caller rather than an error
     * transaction.
     */
    private void atualizaConjuntoTotalInformacoesPisCofins(ConjuntoInformacoesPisCofins conjInfoPisCofins, 
    													   GerenciadorCMOS cmos) throws ExcecaoNaoLocal{
												
    	ConjuntoInformacoesPisCofins conjTotalInfoPisCofins = cmos.getConjuntoTotalInformacoesPisCofins();
   
    	if(conjTotalInfoPisCofins != null){
	    	InformacoesPisCofins infoPisCofins, infoPisCofinsTotal;
	
			Enumeration enumeration = conjInfoPisCofins.elementos();
			
			while(enumeration.hasMoreElements()){
				infoPisCofins = (InformacoesPisCofins)enumeration.nextElement();
				try {
					// busca reports a missing key with ExcecaoObjetoInexistente, which is how a
					// new key is told apart from an existing one.
					infoPisCofinsTotal = (InformacoesPisCofins)conjTotalInfoPisCofins.busca(infoPisCofins.getChave());
					// Se passou, atualiza as informaçoes.
					infoPisCofinsTotal.adicionaValores(infoPisCofins);
				} catch (ExcecaoObjetoInexistente e) {
					// Se cair aqui é porque não tem infoPisCofins com a chave informada, devendo ser incluída
					try {
						conjTotalInfoPisCofins.inclui(infoPisCofins);
					} catch (ExcecaoObjetoJaExistente e1) {
						// A duplicate on inclusion is only printed, because the key was just found
						// missing.
						e1.printStackTrace();
					}
				}
			}
			
    	} else {
    		conjTotalInfoPisCofins = conjInfoPisCofins;
    	}
		cmos.setConjuntoTotalInformacoesPisCofins(conjTotalInfoPisCofins);
    }
      
}
