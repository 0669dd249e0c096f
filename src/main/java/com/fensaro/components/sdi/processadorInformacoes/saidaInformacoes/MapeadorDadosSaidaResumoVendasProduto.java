package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Maps one ResumoVendasProduto into one output line per DetalheSDI, filling the CampoClasse fields
 * from the summary before joining all fields of each detail in their list order.
 */
public class MapeadorDadosSaidaResumoVendasProduto  implements IntMapeamentoResumo {

	
	//Concentrador de cadastros.
	private ConcentradorCadastrosP2K concentrador= null;
	
	/**
	 * Retorna o concentrador de cadastros, criando-o na primeira chamada.
	 */
	private ConcentradorCadastrosP2K getConcentrador() {
		// The concentrador is created lazily on the first call and kept for the life of this
		// instance.
		if (this.concentrador == null) {
			this.concentrador = new ConcentradorCadastrosP2K();
		}
		return this.concentrador;
	}
	
	/**
	 * Mapeia todos os resumos de venda de produto de forma que seus valores sejam setados nos campos de seus respectivos detalhes.
	 * 
	 * @param detalhes The detalhes.
	 * @param objeto The objeto.
	 * @param operacao The operacao.
	 * @param camposChSum The campos check sum.
	 * 
	 * @return list of <code>string</code>.
	 * @throws ExcecaoValorCampoInvalido the excecao valor campo invalido
	 * @throws ExcecaoDadoInvalido the excecao dado invalido
	 * @throws SDIException se um campo nao for do tipo esperado
	 */
	public String[] mapeaDadosSaidaResumoVendasProduto(DetalheSDI[] detalhes,	ResumoVendasProduto objeto, int operacao, CampoCheckSum[] camposChSum)				
																					throws ExcecaoValorCampoInvalido,
																						   ExcecaoDadoInvalido,
																						   SDIException {
		CSIDebug.println("==> Inicio da execucao do metodo mapeaDadosSaidaResumoVendasProduto.");
		
		// The result has one entry per detail, in the same order, so an empty detalhes array
		// yields an empty array.
		String[] resultado = new String[detalhes.length];
		String descricaoMercadologico = "";	//Descricao do mercadologico (sempre vazia).
		String descricaoProduto = "";	//Descricao do produto (sempre vazia).
		
		
		//Manipulacao dos detalhes.
		CSIDebug.println("  ==> Inicio do FOR: Manipulacao de todos os "+detalhes.length+" detalhes.");
		// Each detail takes two passes: the first sets the values and feeds the checksums, the
		// second builds the string, so every value must be set before it is joined.
		for (int i=0; i < detalhes.length; i++) {
			
			CSIDebug.println("    ==> Dentro do FOR: Manipulacao do detalhe"+i+".");
			
			//Manipulacao dos campos do detalhes.
			CSIDebug.println("    ==> Inicio do FOR: Manipulando todos os "+(detalhes[i].getListaCampo()).length+" campoArquivo do detalhe "+i+".");
			
			for (int j=0; j < (detalhes[i].getListaCampo()).length; j++) {
				
				CSIDebug.println("      ==> Dentro do FOR: Manipulando o campoArquivo "+j+".");
				
				//Recuperando o objeto campo para manipulacao
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				
				// A field whose attribute name matches no branch keeps whatever value it already
				// held; CRESUMO_CHAVE is left unset on purpose.
				try {
					CSIDebug.println("        ==> Inicio do IF: verificando a instancia do campoArquivo "+j+".");
					
					//Verificando a instancia do campo, buscando apenas os campos nao tipo, constante, e operacao
					if (campo instanceof CampoClasse) {
						
						// The casts to CampoTexto or CampoNumericoSimples rely on the layout
						// matching each attribute name; a mismatch raises ClassCastException,
						// which is rethrown as SDIException "SDIPIE00".
						CSIDebug.println("          ==> Dentro do IF: Instancia de campo e' CampoClasse.");
						
						//Nome do atributo associado ao campo.
						String nomeArquivo = ((CampoClasse)campo).getMascaraAtributo().getNome();
						
						CSIDebug.println("          ==> Inicio do IF: verificando o nome do campoArquivo "+j+".");
						
						//Para cada objeto campo, ajustamos o seu valor de acordo com seu atributo associado.
						if (nomeArquivo.equals("CRES_VENDASPRODUTO_COD_MERCADOLOGICO")) {
							
							((CampoTexto)campo).setValor(((ResumoVendasProduto) objeto).getMercadologico());
							
						
							CSIDebug.println(" Tipo de nomeCampo: Codigo do mercadologico (String).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_DESCRICAO_MERCADOLOGICO")) {
						
							((CampoTexto)campo).setValor(descricaoMercadologico);
							
							CSIDebug.println(" Tipo de nomeCampo: Descricao do mercadologico (String).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_COD_PRODUTO")) {
						
							((CampoTexto)campo).setValor( ((Codigo) ((ResumoVendasProduto) objeto).getProduto()).getCodigo());

							CSIDebug.println(" Tipo de nomeCampo: Codigo do produto (String).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_DESCRICAO_PRODUTO")) {
							
							((CampoTexto)campo).setValor(descricaoProduto);
											
							CSIDebug.println(" Tipo de nomeCampo: Descricao do produto (String).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_QTD_VENDAS")) {
						
							((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getQuantidade());
						
							CSIDebug.println(" Tipo de nomeCampo: Quantidade de vendas (Double).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_TOTAL_VENDAS")) {
						
							((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getValorVendas());
						
							CSIDebug.println(" Tipo de nomeCampo: Valor total de vendas(Double).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_VALOR_CUSTO")) {
						
							((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getValorCusto());
						
							CSIDebug.println(" Tipo de nomeCampo: Custo das vendas (double).");
							
						} else if (nomeArquivo.equals("CRES_VENDASPRODUTO_VALOR_IMPOSTO")) {
						
							((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getImpostoSaida());
						
							CSIDebug.println(" Tipo de nomeCampo: Imposto sobre as vendas (Double).");
							
						} else if (nomeArquivo.equals("CRESUMO_CHAVE")) {
							//O campo chave nao recebe valor.
						}
						
						CSIDebug.println("          <== Fim do IF: Nome do campoArquivo "+j+" verificado.");

						
					}

					CSIDebug.println("        <== Fim do IF: Instancia do campoArquivo "+j+" verificada.");

					
				} catch (ExcecaoValorCampoInvalido e) {
					
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					throw e;
					
				} catch (ExcecaoDadoInvalido e) {
					
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					throw e;
					
				} catch (ClassCastException e) {
					
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					throw new SDIException("SDIPIE00", e.toString());
				}

				
				//Soma das quantidades dos campos checkSum (Campos de totalizacao).
				CSIDebug.println("        ==> Inicio do IF: Verificando os campos checkSum do campoarquivo "+j+".");
				// The checksum step runs for every field, not only CampoClasse, so any field whose
				// external name matches a checksum must be a CampoNumericoSimples or a
				// ClassCastException escapes uncaught here.
				if (camposChSum!= null) {
					
					CSIDebug.println("          ==> Dentro do IF: ha campos de checkSum.");
					
					//Para cada campo checkSum realizamos a soma de todos.
					CSIDebug.println("          ==> Inicio do FOR: fazendo a soma dos camposChkSum.");
					// Each matching checksum receives the field value through setValor; whether
					// that adds to a running total depends on CampoCheckSum.
					for (int k=0; k < camposChSum.length; k++) {
						
						//Recuperando o campo comparativo.
						CampoArquivo  campoChkSum = camposChSum[k].getCampoArquivo();
						CSIDebug.println("            ==> Inicio do IF: Verifica se o campoArquivo esta associado ao checkSum.");
						
						//Se o nome do campoComparativo for igual ao nome do campo corrente, realiza-se a soma.
						if (campoChkSum.getNomeExterno().equals(((CampoArquivo)campo).getNomeExterno())) {
							
							//Valor de uma intancia de CampoNumerico.
							CSIBigDecimal valorCampo = ((CampoNumericoSimples)campo).getValor();
							
							//Atualizando os totalizadores.
							camposChSum[k].setValor(valorCampo);
							
						}
						
						CSIDebug.println("            <== Fim do IF: Verificacao realizada.");
					}
				
					CSIDebug.println("          <== Fim do FOR: Soma dos camposChkSum realizada.");
				}
				
				CSIDebug.println("        <== Fim do IF: Campos checkSum do campoarquivo "+j+" verificados.");

	 		}
			
			CSIDebug.println("      <== Fim do FOR: Todos os objetos CampoArquivo do detalhe "+i+" foram manipulados.");
				
			//Declarando uma String para cada iteracao do detalhe.
			String resumoVendasProduto = "";
			
			CSIDebug.println("      ==> Inicio do FOR: Montando a string d detalhe "+i+".");
			for (int j=0; j < (detalhes[i].getListaCampo()).length; j++) {
				
				//Objeto para a manipulacao do campo.
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				CSIDebug.println("        ==> Inicio do IF: Verificacao da instancia do campo para montagem da string.");
				
				// Fields are joined in list order, so the layout order defines the column order of
				// the output line.
				if (campo instanceof CampoTipo) {	//Verificando se o campo e' do tipo CampoTipo.
					
					CSIDebug.println("      ==> CAMPO TIPO!");
					resumoVendasProduto=resumoVendasProduto+((CampoTipo)campo).getValor();
					
				} else if (campo instanceof CampoConstante) {	//Verificando se o campo e' do tipo CampoConstante.
					
					CSIDebug.println("      ==> CAMPO CONSTANTE!");
					resumoVendasProduto=resumoVendasProduto+((CampoConstante)campo).getValor();
					
				} else if (campo instanceof CampoOperacaoSDI) {	//Verificando se o campo e' do tipo CampoOperacao.
					
					OperacaoCadastroSDI[] operacoes; //Array de operacoes.
					CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProduto() =====> CampoOperacao");
					operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
					// Only codes 1 (inclusao), 2 (exclusao) and 3 (alteracao) add text; any other
					// code, or a field lacking the matching operation, adds nothing to the line.
					if (operacao ==1) {	//Operacao de inclusao.
						for (int k=0; k < operacoes.length; k++) {	//Buscando o objeto OperacaoInclusao.
							if (operacoes[k] instanceof OperacaoInclusaoSDI) {
								resumoVendasProduto=resumoVendasProduto+((OperacaoInclusaoSDI)operacoes[k]).getValor();
								break;
							}
						}
					} else if (operacao ==2) {	//Operacao de exclusao.
						for (int k=0; k < operacoes.length; k++) {	//Buscando o objeto OperacaoExclusao.
							if (operacoes[k] instanceof OperacaoExclusaoSDI) {
								resumoVendasProduto=resumoVendasProduto+((OperacaoExclusaoSDI)operacoes[k]).getValor();
								break;
							}
						}
					} else if (operacao ==3) {	//Operacao de alteracao.
						for (int k=0; k < operacoes.length; k++) {	//Buscando o objeto OperacaoAlteracao.
							if (operacoes[k] instanceof OperacaoAlteracaoSDI) {
								resumoVendasProduto=resumoVendasProduto+((OperacaoAlteracaoSDI)operacoes[k]).getValor();
								break;
							}
						}
					}
				} else {
					// Every field not matched by the earlier branches is assumed to be a
					// CampoClasse; any other field type raises ClassCastException, which is not
					// caught here.
					CSIDebug.println("      ==> CAMPO CLASSE!");
					resumoVendasProduto=resumoVendasProduto+((CampoClasse)campo).getValorString();
				}
				
				CSIDebug.println("        <== Fim do IF: Verificacao realizada.");
			}
			CSIDebug.println("      <== Fim do FOR: String do detalhe "+i+" montada.");
			
			//Atualizando a string de informacoes no vetor de resultado.
			resultado[i]=resumoVendasProduto;
			
			CSIDebug.println("    <== Saindo do FOR: Manipulacao do detalhe"+i+" realizada.");
		}
		
		CSIDebug.println("    <== Fim do FOR: Manipulacao de todos os detalhes realizada.");
		
		CSIDebug.println("  <== Fim da execucao do metodo mapeaDadosSaidaResumoVendasProduto.");
		
		return resultado;
		
	}
	
}
