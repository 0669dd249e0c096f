package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaClienteTrocaDevolucao;
import com.fensaro.components.pointOfSale.screens.TelaDadosClienteTrocaDevolucao;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * <b>Tipo da microoperacao ("Filha")</b> <br>
 *  &nbsp;&nbsp;MicExibeDadoClienteTrocaDevolucao
 *  
 *  <br><br>
 *  <b>Função:</b><br>
 *  MicroOperação responsável pela Exibicao de dados do cliente para troca ou sem voucher
 * <br><br>
 *<b>Tipo de transição de saída da microoperacao ("Filha")</b> <br> 
 *<table border=1 cellspacing=0 cellpadding=0 bordercolor="#000000" width="100%">               
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;<b>Código</b></td>                                       
 *    <td align=center><p  align="CENTER">&nbsp;<b>Critério</b></td>                                     
 *  </tr>                                                                                           
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;DEFAULT</td>
 *    <td align=center><p  align="CENTER">&nbsp;Dados do cliente confirmados</td>
 *  </tr>                                                                                           
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;ALTERNATIVA_UM</td>
 *    <td align=center><p  align="CENTER">&nbsp;Tela cancelada</td>
 *  </tr>
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;ALTERNATIVA_DOIS</td>
 *    <td align=center><p  align="CENTER">&nbsp;Cliente não identificado</td>
 *  </tr>                                                                                           
 *</table>
 */

public class MicExibeDadoClienteTrocaDevolucao extends MicroOperacao
{
	/**
	*  Exibe a tela com informacoes padroes necessarias para cadastro do cliente
	*/
	protected RetornoTelaClienteTrocaDevolucao exibeTela(Componente componente,DadosClienteCrediario dados) throws ExcecaoNaoLocal
	{
		// Shows the registration screen prefilled with the given credit data and the
		// identification code. In mode "2" the orgao field is also shown.
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

		//exibe a tela principal
		RetornoTelaClienteTrocaDevolucao retornoTela = null;
		boolean exibeorgao = false;
		String codigo = cmos.getIdentificacaoCliente();
		if(cmos.getModoIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("2")){
			exibeorgao = true;
			// In mode "2" the identification starts with the RG, and only its first 11 characters
			// are passed as the code. A shorter identification throws
			// StringIndexOutOfBoundsException.
			codigo = codigo.substring(0,11);
		}
		TelaDadosClienteTrocaDevolucao telaCadastro = new TelaDadosClienteTrocaDevolucao(componente.getGerenciadorFrames().getFrame(), true, dados, codigo, exibeorgao);
		retornoTela = telaCadastro.play();

		return retornoTela;
	}

	/**
	 * O código da MO inicia aqui...
	 */
	public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		// Without an identification the screen is not shown and the flow leaves through
		// ALTERNATIVA_DOIS.
		if(cmos.getIdentificacaoCliente()==null){
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}
		RetornoTelaClienteTrocaDevolucao retornoTela = null;
		retornoTela = exibeTela(componente, cmos.getDadosClienteCrediario());
		String modoIdentificacao = cmos.getModoIdentificacaoCliente();
        CSIDebug.println(" MicExibeDadoClienteTrocaDevolucao :: modoIdentificacao :: " + modoIdentificacao);

                // On OK, the existing CMOS records are updated, or new ones are created when
                // absent. Any other return clears the credit data and the voucher number and
                // leaves through ALTERNATIVA_UM.
                if(retornoTela != null &&
			retornoTela.getTipoRetorno() == TelaDadosClienteTrocaDevolucao.RETORNO_BUTTON_OK){
				DadosClienteCrediario dados  = null;
				ClienteTrocaExtensivel dadosTroca = null;

				dados = cmos.getDadosClienteCrediario();
				dadosTroca = cmos.getClienteTrocaExtensivel();
				if(dados == null){
					dados = new DadosClienteCrediario();
				}
				if(dadosTroca == null){
					// The exchange record is stored as is, or empty, and only the credit data
					// receives the screen values.
					dadosTroca = new ClienteTrocaExtensivel();	// não existe cliente no banco local. Criando novo cliente
				}

				if("3".equals(modoIdentificacao) || "4".equals(modoIdentificacao)){
					dados.setCpfCgc(cmos.getIdentificacaoCliente());
				}
				else if("2".equals(modoIdentificacao)){
					if (cmos.getIdentificacaoCliente()!=null){
						// Mirrors the screen code: the RG is the first 11 characters of the
						// identification.
						dados.setRg(cmos.getIdentificacaoCliente().substring(0,11));
					}
					dados.setUfRG(retornoTela.getOrgaoEmissor());
					// Mode "2" has no CPF typed, so this fixed document value is stored in its
					// place.
					dados.setCpfCgc("00000000191");
				}
				
				dados.setNomeCliente(retornoTela.getNomeCliente());
				// Spaces are removed from the phone, e.g. "11 5555 1234" becomes "1155551234". A
				// null phone from the screen throws NullPointerException.
				dados.setTelefone(retornoTela.getTelefone().replaceAll(" ",""));


				// Both records are written back before the DEFAULT exit so the next steps find
				// them in CMOS.
				cmos.setDadosClienteCrediario(dados);
				cmos.setClienteTrocaExtensivel(dadosTroca);
        CSIDebug.println(" MicExibeDadoClienteTrocaDevolucao :: modoIdentificacao :: " + dados.getNomeCliente());
				return ParametroMacroOperacao.DEFAULT;

			}
			else {
				cmos.setDadosClienteCrediario(null);
				cmos.setNumeroVoucher(null);
				return ParametroMacroOperacao.ALTERNATIVA_UM;
			}
	}
}
