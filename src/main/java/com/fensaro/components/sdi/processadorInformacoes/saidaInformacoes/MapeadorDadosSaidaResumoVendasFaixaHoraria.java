/*
 * Builds one output text line per SDI detail from a ResumoVendasFaixaHoraria summary, with no
 * register lookup. For each detail, a first pass fills the CampoClasse fields by attribute name:
 * PDV code, start and end time as hour text, client count and sales total. The same pass copies
 * values into the checksum fields with matching external names. A second pass joins the field
 * texts, and CampoOperacaoSDI fields contribute the operation value that matches the operacao
 * code.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosSaidaResumoVendasFaixaHoraria implements IntMapeamentoResumo {

	public MapeadorDadosSaidaResumoVendasFaixaHoraria(){

	}
	/**
	 * Returns one string per entry of detalhes and updates the field objects in detalhes and
	 * camposChSum in place. Wrong-typed casts in the value pass surface as SDIException
	 * "SDIPIE00".
	 */
	public String[] mapeaDadosSaidaResumoVendasFaixaHoraria(DetalheSDI[] detalhes,
					ResumoVendasFaixaHoraria objeto, int operacao, CampoCheckSum[] camposChSum)
					throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {

    	

    	String[] resultado = new String[detalhes.length];




    	for (int i = 0; i < detalhes.length; i++) {
    		// The same field array is used by both passes, so values set in the first pass appear
    		// in the text built in the second.
    		CampoArquivo[] listaCampos = detalhes[i].getListaCampo();
    		for (int j = 0; j < listaCampos.length; j++) {
    			CampoArquivo campo = listaCampos[j];

    			try{
    				CSIDebug.println("***************************************************");
    				CSIDebug.println("***** OBJETO "+j+" --> "+campo.getClass().toString());
    				if(listaCampos[j] instanceof CampoClasse){
    					String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
    					CSIDebug.println("***** NOME DO CAMPO DO OBJETO "+j+" --> "+nomeCampo);
    					CSIDebug.println("***************************************************");
    					// CRESUMO_CHAVE and unknown names keep their layout values. Times are
    					// written as text through horaToString into CampoHora fields. The client
    					// count goes through its decimal text into CSIBigDecimal, for example 7
    					// becomes "7".
    					if (nomeCampo.equals("CRESUMO_CHAVE")) {

    					} else if (nomeCampo.equals("CRES_VENDAFAIXAHORARIA_COD_PDV")) {
    						((CampoTexto)campo).setValor(objeto.getPdv());
    					} else if (nomeCampo.equals("CRES_VENDAFAIXAHORARIA_FIM_FAIXA_HORARIA")) {
    						((CampoHora )campo).setValorString(((ResumoVendasFaixaHoraria)objeto).getFaixaHoraria().getHoraFim().horaToString());
    					} else if (nomeCampo.equals("CRES_VENDAFAIXAHORARIA_INICIO_FAIXA_HORARIA")) {
    						((CampoHora )campo).setValorString(((ResumoVendasFaixaHoraria)objeto).getFaixaHoraria().getHoraInicio().horaToString());
    					} else if (nomeCampo.equals("CRES_VENDAFAIXAHORARIA_QUANT_CLIENTES_ATENDIDOS")){
    						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(new StringBuffer("").append(objeto.getQtdeClientes()).toString()));
    					} else if (nomeCampo.equals("CRES_VENDAFAIXAHORARIA_TOTAL_VENDAS")) {
    						((CampoNumericoSimples)campo).setValor(((ResumoVendasFaixaHoraria)objeto).getValorVendas());
    					}
    				}
    			} catch (ExcecaoValorCampoInvalido e){
    				CSIDebug.println(e);
    				throw e;
    			} catch (ExcecaoDadoInvalido e){
    				CSIDebug.println(e);
    				throw e;
    			} catch (ClassCastException e) {
    				// A field whose class does not match its name aborts the mapping, with the
    				// cast message carried in the SDIException.
    				CSIDebug.println(e);
    				throw new SDIException("SDIPIE00", e.toString());
    			}
    		
    			CSIDebug.println("***** ACABOU DE PROCESSAR *********");
    			
    			// The checksum copy runs for every field, not only CampoClasse ones; any field
    			// matched by external name must be a CampoNumericoSimples for the cast.
    			if (camposChSum != null) {
    			   
				for (int k = 0; k < camposChSum.length; k++){
				    CampoArquivo campoCS = camposChSum[k].getCampoArquivo();
				    if (campoCS.getNomeExterno().equals(campo.getNomeExterno())){
					camposChSum[k].setValor(((CampoNumericoSimples)campo).getValor());
				    }
				}							
    			}
    		}
    		CSIDebug.println("***** ACABOU DE PROCESSAR  OS CHECKSUM *********");


    		
    		// Starts empty for each detail, so no text carries over between lines.
    		String linhaDetalhe = "";
    		for (int j = 0; j < listaCampos.length; j++) {

    			CampoArquivo campo = listaCampos[j];
    			if (campo instanceof CampoOperacaoSDI) {
    				OperacaoCadastroSDI[] operacoes =((CampoOperacaoSDI)campo).getOperacoes();

    				// 1 = inclusao, 2 = exclusao, 3 = alteracao
    				if (operacao == 1) {
    					// Takes the first operation of the matching class and stops. If there is
    					// no such entry, or operacao is not 1, 2 or 3, this field adds nothing to
    					// the line.
    					for (int k = 0; k < operacoes.length; k++) {
    						if (operacoes[k] instanceof OperacaoInclusaoSDI) {
    							linhaDetalhe+= ((OperacaoInclusaoSDI)operacoes[k]).getValor();
    							break;
    						}
    					}

    				} else if (operacao == 2) {

    					for (int k = 0; k < operacoes.length; k++) {
    						if (operacoes[k] instanceof OperacaoExclusaoSDI) {
    							linhaDetalhe+=((OperacaoExclusaoSDI)operacoes[k]).getValor();
    							break;
    						}
    					}

    				} else if (operacao == 3) {

    					for (int k = 0; k < operacoes.length; k++) {
    						if (operacoes[k] instanceof OperacaoAlteracaoSDI) {
    							linhaDetalhe+= ((OperacaoAlteracaoSDI)operacoes[k]).getValor();
    							break;
    						}
    					}
    				}
    			} else if (campo instanceof CampoConstante) {
    				linhaDetalhe+= ((CampoConstante)campo).getValor();
    				CSIDebug.println("DETALHE EH --> " + linhaDetalhe);
    			} else if (campo instanceof CampoTipo) {
    				linhaDetalhe += ((CampoTipo)campo).getValor();
    				CSIDebug.println("DETALHE EH --> " + linhaDetalhe);
    			} else {
    				// Anything not handled above is cast to CampoClasse, so the layout may only
    				// hold these four field kinds.
    				linhaDetalhe+= ((CampoClasse)campo).getValorString();
    				CSIDebug.println("DETALHE EH --> " + linhaDetalhe);

    			}
    			CSIDebug.println("***************************************************");
    		}
    		// The result index matches the detail index, which keeps the input order.
    		resultado[i] = linhaDetalhe;
    		CSIDebug.println("*************************************************");
    		CSIDebug.println(" A linha de detalhe que vai para o arquivo eh : " + resultado[i] );
    		CSIDebug.println("*************************************************");


    	}
    	return resultado;
	}
}
