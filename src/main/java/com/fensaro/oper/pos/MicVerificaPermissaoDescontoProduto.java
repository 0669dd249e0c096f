package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

/**
 * Shows a notice and returns 1 when the product on the stack has a type listed in
 * TIPOS_PRODUTOS_COM_DESCONTO and IND_PERMISSAO_PROD_DESCONT is "true". Otherwise it returns 0.
 */
public class MicVerificaPermissaoDescontoProduto extends MicroOperacao {
	private static final String ERRO = "Erro devido ao código null"; //$NON-NLS-1$
	private static final String VOLTA = "PDV316"; //$NON-NLS-1$
	
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    	componente.getConfiguracao().getParametroInternacionalizacao();		

		String indicador = "false"; //$NON-NLS-1$
		boolean achou = false;
		int retorno = 0;
		
		try {
    	//pega o indicador de permissao de desconto do arquivo de parametrizacao
    	indicador =  ParametrosGeraisPDV.getDescricao("IND_PERMISSAO_PROD_DESCONT"); //$NON-NLS-1$

    	//cria um objeto produto que recebe o produto da pilha
		Produto produto = cmos.getProduto();
		// This dereferences the product and its type before the null test below. A null there
		// throws, and the outer catch then returns 0.
		CSIDebug.println(
			"MicVerificaPermissaoDesconto::processa::tipoProduto - " //$NON-NLS-1$
				+ produto
					.getTipoProduto()
					.getCodigo());
					
		//se o indicador nao for true ou nao houver produto com tipo - sai do metodo com 0
		    if ((indicador == null)||(!indicador.equalsIgnoreCase("true"))||(produto == null) || (produto.getTipoProduto() == null)) { //$NON-NLS-1$
			return retorno;
            }
		else
			{
			//lista de tipos de produtos vinda da parametrizacao
			String tiposComDesconto = ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO"); //$NON-NLS-1$
			
			// The list is comma separated and each token is trimmed before a case-insensitive
			// compare, so "A, b" matches type codes "a" and "B". Empty tokens are skipped by
			// StringTokenizer.
			StringTokenizer st = new StringTokenizer(tiposComDesconto, ","); //$NON-NLS-1$
			while(st.hasMoreTokens()) {		
				String token = st.nextToken();				
				CSIDebug.println(
					"MicVerificaPermissaoDesconto::processa::Token - " //$NON-NLS-1$
						+ token);
				
				if(produto.getTipoProduto().getCodigo().trim().equalsIgnoreCase(token.trim())) {				
					achou=true;
					break;
				}
			}
			
			
			CSIDebug.println(
				"MicVerificaPermissaoDesconto::processa::Achou - " //$NON-NLS-1$
					+ achou);
			
			//Se achou o tipo do produto na lista de tipos de produtos
            if(achou) {
			try {
				control.limpaDisplay("Operador"); //$NON-NLS-1$
				control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("PDV569"), //$NON-NLS-1$
				""); //$NON-NLS-1$
				
			} catch (ExcecaoNaoLocal ex) {
				//cria uma instancia de TransacaoErroPerifericos para ser colocado no Gerenciador de Erros
				TransacaoErroPerifericos transacaoErro =
				 (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", //$NON-NLS-1$
					ex.getExcecaoOriginal(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					//levanta a excecao
				componente.trataExcecaoMic(transacaoErro,"ERRO2"); //$NON-NLS-1$
				// This value is overwritten by the assignment below, so a display failure still
				// ends with 1.
				retorno = 2;
			}
			retorno = 1;
			          }
		else
			retorno = 0;
		        }
    	} catch(Exception e) { }
    	// Any exception in the block, including a missing parameter, leaves retorno at its last
    	// value, which is 0 unless the match branch already ran.
    	return retorno;
	} //fim processa
} //fim classe
