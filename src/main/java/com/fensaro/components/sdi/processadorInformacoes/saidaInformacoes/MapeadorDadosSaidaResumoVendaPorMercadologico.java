/*
 * Builds one output text line per SDI detail layout from a ResumoVendasMercadologico summary. It
 * first opens a read-only transaction on the product register and looks up the full description of
 * the summary's mercadologico code. Then, for each detail, it makes two passes over the layout
 * fields. The first pass writes summary values into the CampoClasse fields, chosen by their
 * attribute mask name, and copies matching values into the checksum fields. The second pass joins
 * every field's text into the line. If the description lookup fails, the error is logged and the
 * description is left empty; a field error stops the whole mapping.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosSaidaResumoVendaPorMercadologico implements IntMapeamentoResumo {

	/**
	 * Created on first use by getConcentrador; all register access in this class goes through that
	 * getter rather than reading the field directly.
	 */
	private ConcentradorCadastrosP2K concentrador = null;

    /**
     * Builds the concentrator the first time it is called and returns that same instance on every
     * later call on this mapper object.
     */
    private ConcentradorCadastrosP2K getConcentrador() {
		if (concentrador == null) {
			concentrador = new ConcentradorCadastrosP2K();
		}
        return concentrador;
    }	
	/**
	 * Returns an array as long as detalhes, where entry i is the text of detalhes[i]. As a side
	 * effect it changes the field objects held in detalhes and in camposChSum, so callers see the
	 * filled values in those objects afterwards.
	 */
	public String[] mapeaDadosSaidaResumoVendaPorMercadologico(DetalheSDI[] detalhes, 
			ResumoVendasMercadologico objeto, int operacao, CampoCheckSum[] camposChSum)
			throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido , SDIException {

		CSIDebug.println("==> Inicio da execucao do metodo mapeaDadosSaidaResumoVendaPorMercadologico.");

		
		// Stays empty when the summary has no code to look up or the lookup throws.
		String mercadologico= "";
		
		// Starts empty and keeps that value if any catch below runs, so the description field is
		// then written as an empty string.
		String descricaoMercadologico = "";
		
		// One slot per detail; an empty detalhes array gives an empty result, and the lookup above
		// still runs.
		String[] resultado = new String[detalhes.length];

		try {


			getConcentrador().getCadastroBancoProdutos();
			
			getConcentrador().getCadastroMercadologico();
			
			// transacao somente de leitura
			getConcentrador().getCadastroBancoProdutos().beginTransaction(6);
				
			
			// The summary's code becomes the ChaveString key for the register search.
			mercadologico      = objeto.getMercadologico();
			
			// A missing code ends in the ExcecaoObjetoInexistente catch, so the description is
			// never set.
			descricaoMercadologico = getConcentrador().getCadastroMercadologico().busca(new ChaveString(mercadologico)).getDescricaoCompleta();			
						
			// The commit is reached only when the lookup succeeded; each catch below rolls back
			// instead.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();

				
			} 
			
			catch (ExcecaoCADFatal fatal) {

				// Every catch follows the same pattern: log a numbered marker, then roll back.
				// Rollback failures (no open transaction, or a fatal error) are ignored, so
				// execution always falls through to the field mapping below.
				CSIDebug.println("************* ERRO: GEROU EXCECAO 1 *************");
				try {
					getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) { }
				catch (ExcecaoCADFatal e) { }
				
			}

			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

				CSIDebug.println("************* ERRO: GEROU EXCECAO 2 *************");
				try {
					getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento nhe) { }
				catch (ExcecaoCADFatal fatal) { }

			}

			catch (ExcecaoCADTransacaoEmAndamento e) {

				CSIDebug.println("************* ERRO: GEROU EXCECAO 3 *************");
				try {
					getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento nhe) { } 
				catch (ExcecaoCADFatal fatal) { }

			}
			catch (ExcecaoCADOpcaoInvalida invalida) {

				CSIDebug.println("************* ERRO: GEROU EXCECAO 4 *************");
				try {
					getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento nhe) { } 
				catch (ExcecaoCADFatal fatal) { }
				
								
			}
			catch (ExcecaoObjetoInexistente obje){
			    
				CSIDebug.println("************* ERRO: GEROU EXCECAO 5 *************");
			    try {
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			    } catch (ExcecaoCADNaoHaTransacaoEmAndamento nhe) { } 
			    catch (ExcecaoCADFatal fatal) { }				
			}
			catch(ExcecaoErroCAD eex){
			    CSIDebug.println("************* ERRO: GEROU EXCECAO 6 *************");
			    try {
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			    }	catch( ExcecaoCADNaoHaTransacaoEmAndamento nhe){}
			    catch (ExcecaoCADFatal efatal ){}				
			}
		CSIDebug.println(new StringBuffer("  ==> Inicio do FOR: Manipulacao de todos os ").append(detalhes.length).append(" detalhes"). toString());
		// Details are handled independently; the same summary values go into every detail layout.
		for (int i = 0; i < detalhes.length; i++) {

			CSIDebug.println(new StringBuffer("    ==> Dentro do FOR: Manipulando o detalhe ").append(i). append(".").toString());

			CSIDebug.println(new StringBuffer("    ==>  Inicio do FOR: Manipulando todos os ").append(detalhes[i].getListaCampo().length).append(" objetos CampoArquivo.").toString());
			for (int j = 0; j < detalhes[i].getListaCampo().length; j++) {

				CSIDebug.println(new StringBuffer("      ==>  Dentro do FOR: Manipulando CampoArquivo ").append(j).append(".").toString());
			
				// First pass: put values into the field objects before any text is built, so the
				// second pass reads the updated values.
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				CSIDebug.println("        ==> Inicio do IF: Verificando qual a instancia do campoArquivo."); 
				try {
					// Only CampoClasse fields get values from the summary; other field kinds keep
					// whatever value the layout already holds.
					if (campo instanceof CampoClasse) {
						CSIDebug.println("          ==> Dentro do IF: Tipo do campo eh CAMPOCLASSE.");
						 
						 
						String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
						CSIDebug.println(new StringBuffer("          ==> Nome do campo: ").append(nomeCampo).append(".").toString());
						 
						CSIDebug.println("            ==> Inicio do IF: Comparacao de nomeCampo com as constantes da classe."); 
						
						// Names not listed here are left unchanged. Each branch casts the field to
						// the type its name implies. Integer counts (nivel, clients, quantity) go
						// through their decimal text into CSIBigDecimal, for example 12 becomes
						// "12". Cost, tax and sales values are read through the ResumoVendas
						// supertype.
						if ( nomeCampo.equals("CRES_VENDASMERCADOLOGICO_COD_MERCADOLOGICO") ) {
						    
						    ((CampoTexto)campo).setValor(objeto.getMercadologico());
							CSIDebug.println("              ==> Tipo de campo: Codigo do mercadologico (String).");
						}else if(nomeCampo.equals("CRES_VENDASMERCADOLOGICO_DESCRICAO_MERCADOLOGICO")){
							
						    ((CampoTexto)campo).setValor(descricaoMercadologico);
						    CSIDebug.println("\t\t\t\t==> Tipo de campo: Descricao do mercadologico.");
							 
						}else if (nomeCampo.equals("CRES_VENDASMERCADOLOGICO_CUSTO_VENDAS")) {
							
						    ((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getValorCusto());
							CSIDebug.println("              ==> Tipo de campo: Custo de vendas do mercadologico (CSIBigDecimal).");
								
						} else if (nomeCampo.equals("CRES_VENDASMERCADOLOGICO_IMPOSTO_VENDAS")) {
							
						    ((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getImpostoSaida());
							CSIDebug.println("              ==> Tipo de campo: imposto sobre as vendas do mercadologico (CSIBigDecimal).");
							
						} else if (nomeCampo.equals("CRES_VENDASMERCADOLOGICO_NIVEL_MERCADOLOGICO")){
						    
						    ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(new StringBuffer("").append(objeto.getNivelMercadologico()).toString()));
						    CSIDebug.println("              ==> Tipo de campo: nivel mercadologico (int).");
						    
						}else if(nomeCampo.equals("CRES_VENDASMERCADOLOGICO_QTD_CLIENTES_ATENDIDOS")){

						    ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(new StringBuffer("").append(objeto.getQtdeClientes()).toString()));
						    CSIDebug.println("              ==> Tipo de campo: Quantidade de clientes atendidos (Int)."); 
						       
						    
						}else if (nomeCampo.equals("CRES_VENDASMERCADOLOGICO_TOTAL_VENDAS")) {
							
						    ((CampoNumericoSimples)campo).setValor(((ResumoVendas) objeto).getValorVendas());
							CSIDebug.println("              ==> Tipo de campo: total de vendas do mercadologico (CSIBigDecimal).");
									
						} else if (nomeCampo.equals("CRES_VENDASMERCADOLOGICO_QTD_PRODUTOS_VENDIDOS")) {
							
						    ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(new StringBuffer("").append(((ResumoVendas) objeto).getQuantidade()).toString()));
							CSIDebug.println("              ==> Tipo de campo: Quantidade de produtos vendidos (CSIBigDecimal).");
							
						} else if (nomeCampo.equals("CRESUMO_CHAVE")) {
							
						}
						// CRESUMO_CHAVE matches but nothing is assigned, so its layout value is
						// kept.
						CSIDebug.println("            <== fim do IF: Comparacao de nomeCampo realizada."); 
					}
					CSIDebug.println("        <== fim do IF: Instancia do campoArquivo verificada."); 
					
				} catch (ExcecaoValorCampoInvalido e) {
					// The two domain exceptions are rethrown unchanged. A ClassCastException from
					// a field whose type does not match its name becomes SDIException "SDIPIE00".
					// Either way, no partial result is returned.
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
				CSIDebug.println("        ==> Inicio do IF: Checando se ha campos de checkSum."); 
				// Each checksum whose file field has the same external name as this field receives
				// this field's value. Such a field must be a CampoNumericoSimples, and this cast
				// sits outside the try above.
				if (camposChSum != null) { 
					CSIDebug.println("          ==> Ha campos de CheckSum."); 
					CSIDebug.println("          ==> Inicio do FOR: Checando os campos de checkSum."); 
					for (int k = 0; k < camposChSum.length; k++){
						CampoArquivo campoChkSum = camposChSum[k].getCampoArquivo();
						CSIDebug.println("            ==> Inicio do IF: Verifica se o campo esta associado ao chksum."); 
						if (campoChkSum.getNomeExterno().equals(campo.getNomeExterno())){
							camposChSum[k].setValor(((CampoNumericoSimples)campo).getValor());
						}
						CSIDebug.println("            <== Fim do IF: Campo verificado."); 
					}
					CSIDebug.println("          <== Fim do FOR: Campos de checkSum checados."); 
				}
				CSIDebug.println("        <== Fim do IF: Verificacao da existencia de campos realizada."); 
				CSIDebug.println(new StringBuffer("      <== Fim do FOR: CampoArquivo").append(j). append(" do detalhe ").append(i).append(" foi manipulado.").toString());
			}	
			CSIDebug.println(new StringBuffer("    <==  Fim do FOR: Todos os objetos CampoArquivo do detalhe ").append(i). append(" foram manipulados.").toString());
			// Second pass: concatenate the fields in layout order with no separator; for example,
			// field texts "1", "A" and "10" give "1A10".
			String vendasMercadologico = "";
			CSIDebug.println(new StringBuffer("    ==> Inicio do FOR: Montagem da string para o detalhe ").append(i). append(".").toString());
			for (int j = 0; j < detalhes[i].getListaCampo().length; j++) {
				
						
				CampoArquivo campo = detalhes[i].getListaCampo()[j];
				CSIDebug.println("      ==> Inicio do IF: Verificando qual a instancia de campo."); 
				// A field that is neither CampoTipo nor CampoConstante must be a CampoClasse for
				// the cast in the last branch.
				if (campo instanceof CampoTipo) {
					vendasMercadologico+= ((CampoTipo)campo).getValor();

				} else if (campo instanceof CampoConstante) {

					vendasMercadologico += ((CampoConstante)campo).getValor();

				} else {
					vendasMercadologico += ((CampoClasse)campo).getValorString();

				}
				CSIDebug.println("      <== Fim do IF: Instancia de campo verificada."); 

			}
			CSIDebug.println("    <== fim do FOR: Montagem da string realizada"); 
			CSIDebug.println(new StringBuffer("    ==> String do detalhe ").append(i).append(": ").append(vendasMercadologico).toString()); 
			
			// Stored at the detail's index, so the output order follows the input layout order.
			resultado[i] = vendasMercadologico;
			CSIDebug.println(new StringBuffer("    <== Fim do FOR: Detalhe ").append(i).append(" foi manipulado.").toString()); 

			
		}
		CSIDebug.println("  <== Fim do FOR: todos os detalhes foram manipulados.");
		CSIDebug.println("<== Fim da execucao de mapeaDadosSaidaResumoVendasPorMercadologico."); 
		return resultado;
	}
}
