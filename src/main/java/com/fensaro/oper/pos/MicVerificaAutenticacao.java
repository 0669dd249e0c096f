package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

/*
 * Esta classe obtem informações da CMOS. 
 * 
 * Esta classe cria uma política de autenticação onde o usuário escolhe em qual forma de recebimento na inserçao de 
 * documentos ele deseja autenticar.
*/

/**
 * 
 * RESPONSÁVEL POR VERIFICAR SE DEVE AVANÇAR PARA A MICRO OPERAÇÃO DE AUTENTICAÇÃO 
 * 
 * REALIZA A SEGUINTE CHECAGEM:
 * 	-> PARA CADA RECEBIMENTO PAGO ELE VERIFICA A FORMA DO RECEBIMENTO E COMPARA COM AS FORMAS DE AUTENTICAÇÃO
 * ESPECIFICADAS NA TABELA DE PARAMETROSGERAISPDV. CASO EXISTA UMA FORMA DE RECEBIMENTO CUJA TIPO FORMA RECEBIMENTO COMPOE
 * UM TIPO FORMA DE RECEBIMENTO PERMITIDO NA TABELA DE PARAMETROS, ENTÃO ELE AVANÇA PARA A MICRO DE AUTENTICAÇÃO CASO
 * CONTRARIO ELE TERMINA A TRANSAÇÃO.
 *
**/ 

public class MicVerificaAutenticacao extends MicroOperacao{

	/**
	 * Returns 0 to proceed to authentication when at least one receipt's payment form is listed in
	 * FORMAS_QUE_AUTENTICAM, otherwise 1.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos 				= (GerenciadorCMOS)componente.getPerifericos().getCmos();
		int numRecebimentos 			 	= cmos.getNumRecebimento();
		
		CSIDebug.println("MicVerificaAutenticacao::processa -> numRecebimentos: "+numRecebimentos);
		
		// AUTENTICAÇÃO DEVE SER SOLICITADA POR PARAMETRO
		if (cmos.getHabilitaAutenticacaoDocumentos()) {
			
			// Receipts in CMOS are numbered from 1 to numRecebimentos inclusive.
			for (int i = 1; i < numRecebimentos+1;i++) {
				
				Recebimento recebimento = cmos.getRecebimento(i);
				Chave chaveForma 		= recebimento.getFormaRecebimentoAssociada();
				String formas = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_AUTENTICAM"); 
				CSIDebug.println("MicVerificaAutenticacao::processa -> chaveForma: "+chaveForma.toString());
				// The key's toString is compared as is, so the parameter must hold the same text
				// form.
				if (pertence(chaveForma.toString(),formas)) {
		
					return 0; // vai continuar processamento
		
				}
			}
		}
		
		return 1;
	}

	/**
	 * Verifica se o valor está entre os itens separados por vírgula do conjunto.
	 */
	public boolean pertence(String valor, String conjunto) {
		
		
		// A missing or blank parameter means no form authenticates.
		if ((conjunto==null)||(conjunto.trim().equals("")))	
		return false;
		
		StringTokenizer parametros = new StringTokenizer(conjunto,",");
		
		while (parametros.hasMoreTokens()) {
			
			// Exact comparison: tokens are not trimmed, so "1, 2" does not match "2".
			if (parametros.nextToken().equals(valor)) {
				
				return true;	
			}
		}
		
		return false;
	}

}
