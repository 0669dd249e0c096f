/*
 * Attaches credit-letter details to the receipt being entered when its payment form matches the
 * numeric code configured under COD_FORMA_CARTA_CREDITO. Up to five values from the CMOS
 * InformacoesCartaCredito become DadoGenerico entries. Their codes are looked up through
 * ParametrosGerais in criaDadoGenerico, which yields null for null or empty values so that
 * incluiDadoRecebimento skips them. The entries go into the single detail of a cash receipt or
 * into every detail of an installment receipt, but only into details that are RecebimentoGenerico.
 * Any exception inside the main try is printed with CSIDebug and dropped, and every path through
 * that try returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicIncluiRecGenericoCartaCredito extends MicroOperacao {
    /* Método utilizado pela Máquina de Estados.
     * @param componente Concentrador.
     * @param evento Evento de transição de estado.
     * @param hardware passado como parâmetro.
     * @return Código de retorno.
     */
    public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao hardware) throws ExcecaoNaoLocal {
	ControladorPerifericos per = componente.getPerifericos();
	GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
	try {
	    String formaCartaCredito = ParametrosGeraisPDV.getDescricao("COD_FORMA_CARTA_CREDITO");
	    // A non-numeric parameter throws NumberFormatException here. The outer catch absorbs it
	    // and nothing is attached.
	    int formaRecCartaCred = Integer.parseInt(formaCartaCredito);
	    
	    // Testa se é recebimento de carta de crédito
	    Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
		if(rec!=null){
			// The payment form key is assumed to be a ChaveInteira. Any other key type throws and
			// is absorbed below.
			ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
			if (chave.getValor() == formaRecCartaCred) {
				// Pega informações do cmos para recebimento
				InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
				// All five entries are built before any is added. If one code lookup fails, none
				// of them reach the receipt.
				DadoGenerico dadoCodigoDocumento = criaDadoGenerico("CCRED_CODIGO_DOCUMENTO",infoCCred.getCodigoDocumento());
				// A null CPF/CNPJ key throws here, which also skips the whole attachment.
				DadoGenerico dadoNumeroDocumento = criaDadoGenerico("CCRED_NUMERO_DOCUMENTO",infoCCred.getCPFCNPJCartaCredito().getChaveString());		
				DadoGenerico dadoIdCartaCredito = criaDadoGenerico("CCRED_ID_CARTA_CREDITO",infoCCred.getIdCartaCredito());
				DadoGenerico dadoNumeroGrupo = criaDadoGenerico("CCRED_NUMERO_GRUPO",infoCCred.getNumeroGrupoCartaCredito());
				DadoGenerico dadoNumeroCota = criaDadoGenerico("CCRED_NUMERO_COTA",infoCCred.getNumeroCotaCartaCredito());				

				// Adiciona no recebimento Generico - Já que é carta de crédito
				// Pode ser recebimento a vista
				if (rec instanceof RecebimentoAVista) {
					DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
					if (dadoRec instanceof RecebimentoGenerico) {
						incluiDadoRecebimento(dadoRec, dadoCodigoDocumento);
						incluiDadoRecebimento(dadoRec, dadoNumeroDocumento);
						incluiDadoRecebimento(dadoRec, dadoIdCartaCredito);
						incluiDadoRecebimento(dadoRec, dadoNumeroGrupo);
						incluiDadoRecebimento(dadoRec, dadoNumeroCota);
					}
				}
				// Ou a prazo
				else if (rec instanceof RecebimentoAPrazo) {
					// For an installment receipt, every generic detail receives the same five
					// entry objects rather than copies.
					ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo) rec).getRecebimentos();
					Enumeration enumeration = conjunto.elementos();
					while(enumeration.hasMoreElements()) {
						DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();
						if (dadoRec instanceof RecebimentoGenerico) {
							incluiDadoRecebimento(dadoRec, dadoCodigoDocumento);
							incluiDadoRecebimento(dadoRec, dadoNumeroDocumento);
							incluiDadoRecebimento(dadoRec, dadoIdCartaCredito);
							incluiDadoRecebimento(dadoRec, dadoNumeroGrupo);
							incluiDadoRecebimento(dadoRec, dadoNumeroCota);
							}
						}
					// This return gives the same 0 as the end of the method, so the result does
					// not depend on which branch ran.
					return 0;
				}
			}
		}
	}
	catch (Exception e) {
	    CSIDebug.println(e);
	}
	
	return 0;
    }

    private DadoGenerico criaDadoGenerico(String codigoDado, String valorDado)
	throws ExcecaoObjetoInexistente {
	// The code lookup runs even when the value is empty. A missing parameter propagates
	// ExcecaoObjetoInexistente to processa's catch.
	String CODIGO_DADO = ParametrosGerais.getDescricao(codigoDado);
	DadoGenerico dadoGenerico = null;
	// Only null and "" are rejected; whitespace-only text still produces an entry.
	if ((valorDado != null) && !valorDado.equalsIgnoreCase("")) {
	    dadoGenerico = new DadoGenerico(CODIGO_DADO, valorDado, 2, "");
	}
	return dadoGenerico;
    }

    private void incluiDadoRecebimento(DadosRecebimento recebimento, DadoGenerico dado) {
	// Null entries, coming from empty source values, are skipped rather than added.
	if (dado != null){
    	((RecebimentoGenerico) recebimento).incluiDadoGenerico(dado);
    }
    }
}
