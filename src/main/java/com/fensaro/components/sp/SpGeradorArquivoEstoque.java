/*
 * Builds a fixed-width stock export file for one store, made of an E1 header, one E2 record per
 * product and an E9 trailer. geraArquivoEstoque reads the data in three separate transactions:
 * store fiscal data, then store registration data, then the product list. It assembles the records
 * as strings and hands them to geraArquivoGeral, which writes them to the path set up in
 * getInstance. Any step that fails is logged and rolled back, and the file is still written, with
 * blank or default fields where data could not be read.
 */
package com.fensaro.components.sp;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.fiscal.DadosProdutoArquivoEstoque;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Description:<br> 
 * Classe que gera o arquivo de estoque da loja
 * (registros E1, E2 e E9).
 */
						
public class SpGeradorArquivoEstoque extends SP {
	
	/**
	 * instancia Representa a instancia do objeto.
	 */
	private static SpGeradorArquivoEstoque instancia = null;
	
	/**
	 * Full path of the output file, set only inside getInstance before the instance is created;
	 * until then it is empty, and geraArquivoGeral and getArquivo use whatever it holds.
	 */
	private static String arquivo = "";
	/**
	 * DIR_ARQUIVO_ESTOQUE Diretorio onde o arquivo de exportacao
	 * deve ser gerado.
	 */
	private static final String DIR_ARQUIVO_ESTOQUE =
		new StringBuffer().append(File.separator).append("p2k")
		.append(File.separator).append("bin").append(File.separator)
		.append("temp").append(File.separator).toString();
	/**
	 * DEBUG_TEXT Frase com a identificao da classe, para os debugs.
	 */
	private static final String DEBUG_TEXT = "SpGeradorArquivoEstoque :: ";
	
	/**
	 * Protected so the only route shown here to an instance is getInstance, which also sets
	 * arquivo first.
	 */
	protected SpGeradorArquivoEstoque(ConfSpServers conf)
		throws ExcecaoConfiguracaoInvalida {
		super(conf);
	}

	/**
	 * Recupera a instancia unica do objeto, criando-a na primeira chamada.
	 * 
	 * @return Instancia retornada.
	 */
	public static synchronized SpGeradorArquivoEstoque getInstance() throws
		ExcecaoConfiguracaoInvalida, ExcecaoLocal {
			
		// Lazy single creation under the class lock. If reading the configuration or the super
		// constructor throws, instancia stays null and the next call tries again, with arquivo
		// already assigned.
		if (instancia == null) {
			arquivo =
				new StringBuffer().append(DIR_ARQUIVO_ESTOQUE)
					.append("estoque.txt").toString();
			instancia =
				new SpGeradorArquivoEstoque(
					TemplateConfSpServersLocal
						.getMyInstance()
						.readConfSpServers());
		}
		return instancia;
	}
	
	/**
	 * Gera o arquivo de estoque da loja a partir do cadastro
	 * de produtos, com base nos parâmetros da rotina.
	 * 
	 * @param loja Identificador da loja para a qual o arquivo
	 * sera gerado.
	 * @param codigosProdutos Lista de codigo de produtos que
	 * serao considerados para a geracao do arquivo.
	 * @param descricoesProdutos Lista de descricoes de produtos
	 * que serao considerados para a geracao do arquivo.
	 */
	public void geraArquivoEstoque(
		String loja,
		List codigosProdutos,
		List descricoesProdutos) {
		// A null store aborts before any transaction is opened or any file is touched.
		if (loja == null) {
			return;
		}
		VetorString linhas = new VetorString();
		DadosLoja dadosLoja = null;
		DadosFiscaisEstoque dadosFiscaisEstoque = null;
		// Counts only product records that were actually added to linhas, so the E9 count matches
		// the E2 lines written even when some products are skipped.
		int totalRegistros = 0;
		String registro = "";
		String cnpj = "";
		// The header starts as just "E1"; if the store step below fails before adding fields, it
		// stays that short.
		String cabecalho = "E1";
		try {
			// First EP transaction: only the fiscal data used by the header. On failure
			// dadosFiscaisEstoque stays null, and every fiscal header field below takes its blank
			// fallback.
			FabricaDALEP.getBancoEP().beginTransaction(6);
			dadosFiscaisEstoque =
				FabricaDALEP.getCadastroFiscal().consultaDadosFiscaisEstoque(
					loja);
			try {
				FabricaDALEP.getBancoEP().commitTransaction();
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} catch (Exception e) {
			try {
				CSIDebug.println(DEBUG_TEXT + "geraArquivoEstoque :: Vai dar rollback");
				CSIDebug.println(e);
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
		}
		try { // LOJAS
			CSIDebug.println(
				DEBUG_TEXT + "geraArquivoEstoque() :: Vai abrir transação ");
			// The store transaction supplies cnpj, which is reused in every E2 and E9 record, so
			// this step must run before the product loop.
			FabricaDALEP.getBancoLojas().beginTransaction(6);
			CSIDebug.println(
				DEBUG_TEXT
					+ "geraArquivoEstoque() :: Vai buscar loja "
					+ loja);
			dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString(loja));
			CSIDebug.println(
				DEBUG_TEXT
					+ "geraArquivoEstoque() :: Buscou loja "
					+ loja);
			if (dadosLoja != null
				&& dadosLoja.getCGC() != null
				&& dadosLoja.getCGC().getValor() != null
				&& dadosLoja.getCGC().getValor().getChaveString() != null) {
				cnpj = StringUtil.completaString(dadosLoja.getCGC().getValor().getChaveString(), 14, '0', true);
			} else {
				// Fallback when the store or its CGC value is missing: completaString is called on
				// an empty string with width 14, fill '0' and the flag false.
				cnpj = StringUtil.completaString("", 14, '0', false);
			}
			cabecalho = 
				new StringBuffer().append(cabecalho).append(cnpj).toString();
			if (dadosLoja != null 
					&& dadosLoja.getInscricaoEstadual() != null
					&& dadosLoja.getInscricaoEstadual().getValor() != null) {
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosLoja.getInscricaoEstadual().getValor(), 14, ' ', false)).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append("              ").toString();
			}
			// A fixed block of 14 spaces always follows the state registration, whether or not the
			// registration was found.
			cabecalho = new StringBuffer().append(cabecalho).append("              ").toString();
			if (dadosLoja != null && dadosLoja.getNome() != null 
					&& dadosLoja.getNome().getValor() != null) {
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosLoja.getNome().getValor(), 50, ' ', false)).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 50, ' ', false)).toString();
			}
			if (dadosFiscaisEstoque != null 
					&& dadosFiscaisEstoque.getNumeroSerie() != null
					&& dadosFiscaisEstoque.getNumeroSerie().getValor() != null) {
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosFiscaisEstoque.getNumeroSerie().getValor().trim(), 20, ' ', false)).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 20, ' ', false)).toString();
			}
			if (dadosFiscaisEstoque !=  null 
					&& dadosFiscaisEstoque.getMemoriaFiscalAdicional() != null
					&& dadosFiscaisEstoque.getMemoriaFiscalAdicional().getValor() != null) {
				// Unlike its neighbours, this field is trimmed but not passed to completaString,
				// so its width depends on the stored value; the fallback is a single space.
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						dadosFiscaisEstoque.getMemoriaFiscalAdicional().getValor().trim()).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(" ").toString();
			}
			if (dadosFiscaisEstoque != null 
					&& dadosFiscaisEstoque.getTipoECF() != null
					&& dadosFiscaisEstoque.getTipoECF().getValor() != null) {
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosFiscaisEstoque.getTipoECF().getValor().trim(), 7, ' ', false)).toString();				
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 7, ' ', false)).toString();
			}
			if (dadosFiscaisEstoque != null
					&& dadosFiscaisEstoque.getMarcaECF() != null
					&& dadosFiscaisEstoque.getMarcaECF().getValor() != null) {
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosFiscaisEstoque.getMarcaECF().getValor().trim(), 20, ' ', false)).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 20, ' ', false)).toString();
			}
			// If either change flag (cash opening or fiscal data) is set, the model field is
			// filled with 20 '?' characters instead of the real model. The model is only used when
			// neither flag is true.
			if (dadosFiscaisEstoque != null && (dadosFiscaisEstoque.getFlagAlteradoAbeCaixa() != null
							&& dadosFiscaisEstoque.getFlagAlteradoAbeCaixa().getValor()
							|| (dadosFiscaisEstoque.getFlagAlteradoDadosFiscais() != null
							&& dadosFiscaisEstoque.getFlagAlteradoDadosFiscais().getValor()))) {
				cabecalho = new StringBuffer().append(cabecalho).append(
					StringUtil.completaString("", 20, '?', false)).toString();
			} else if (dadosFiscaisEstoque != null 
					&& dadosFiscaisEstoque.getModeloECF() != null
					&& dadosFiscaisEstoque.getModeloECF().getValor() != null) {
				
				cabecalho = 
					new StringBuffer().append(cabecalho).append(
						StringUtil.completaString(dadosFiscaisEstoque.getModeloECF().getValor().trim(), 20, ' ', false)).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 20, ' ', false)).toString();
			}
			// Date and time are written back to back as returned by dataToString and horaToString.
			// The fallback reserves 14 spaces for the pair.
			if (dadosFiscaisEstoque != null 
					&& dadosFiscaisEstoque.getDataHoraEstoque() != null
					&& dadosFiscaisEstoque.getDataHoraEstoque().getValor() != null) {
					String dataEstoque = dadosFiscaisEstoque.getDataHoraEstoque().getValor().dataToString();
					String horaEstoque = dadosFiscaisEstoque.getDataHoraEstoque().getValor().getHora().horaToString();
					cabecalho = new StringBuffer().append(cabecalho).append(dataEstoque).toString();
					cabecalho = new StringBuffer().append(cabecalho).append(horaEstoque).toString();
			} else {
				cabecalho = new StringBuffer().append(cabecalho).append(StringUtil.completaString("", 14, ' ', false)).toString();
			}		
			try {
				CSIDebug.println(DEBUG_TEXT + "geraArquivoEstoque() :: Vai dar commit");
				FabricaDALEP.getBancoLojas().commitTransaction();
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} catch (Exception e) {
			try {
				CSIDebug.println(DEBUG_TEXT + "geraArquivoEstoque() :: Vai dar rollback");
				CSIDebug.println(e);
				FabricaDALEP.getBancoLojas().rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
		}
		try { // EP
			// Second EP transaction, separate from the first, for the product list filtered by the
			// code and description lists. If the query throws or returns null, the outer catch
			// rolls back and the file still gets the header and an E9 with count zero.
			FabricaDALEP.getBancoEP().beginTransaction(6);
			Collection produtos = FabricaDALEP.getCadastroProduto().buscaPorLojaArquivoEstoque(
				loja, codigosProdutos, descricoesProdutos);
			int ind = 0;
			Iterator itProdutos = produtos.iterator();
			DadosProdutoArquivoEstoque dados = null;
			String unidade = "";
			while (itProdutos.hasNext()) {
				// A failure on one product is logged and that product is skipped; the loop moves
				// on to the next.
				try {
					dados = (DadosProdutoArquivoEstoque) itProdutos.next();
					// Each E2 record begins with a newline, so the header line carries none and
					// records are separated by leading newlines; the file ends without a trailing
					// one.
					registro = new StringBuffer().append("\nE2").append(cnpj).toString();	
					
					String codigo = "";
					if (dados.getCodigo() != null && dados.getCodigo().getValor() != null) {
						codigo = StringUtil.completaString(dados.getCodigo().getValor(), 14, ' ', false);
					} else {
						codigo = new StringBuffer().append(codigo).append(StringUtil.completaString("", 14, ' ', false)).toString();
					}
					registro = new StringBuffer().append(registro).append(codigo).toString();
					if (dados.getDescricao() != null && dados.getDescricao().getValor() != null) {
						// Descriptions longer than 50 characters are cut to their first 50 before
						// the call, keeping the field at 50.
						if (dados.getDescricao().getValor().length() <= 50) {
							registro = new StringBuffer().append(registro).append(StringUtil.completaString(dados.getDescricao().getValor(), 50, ' ', false)).toString();
						} else {
							registro = new StringBuffer().append(registro).append(StringUtil.completaString(dados.getDescricao().getValor().substring(0, 50), 50, ' ', false)).toString();
						}
					} else {
						registro = new StringBuffer().append(registro).append(StringUtil.completaString("", 50, ' ', false)).toString();
					}	
					// When the stock change flag is set, the 6-character unit field is filled with
					// "??????" instead of the real unit; otherwise the unit is upper-cased before
					// completaString with width 6.
					if (dados.getFlagAlteradoEstoque() != null && dados.getFlagAlteradoEstoque().getValor()) {
						unidade = "??????";
					} else if (dados != null && dados.getUnid() != null && dados.getUnid().getValor() != null) {
						unidade = dados.getUnid().getValor();
						if (unidade != null) {
							unidade = unidade.toUpperCase();
						}
						unidade = StringUtil.completaString(unidade, 6, ' ', false);
					} else {
						unidade = "      ";
					}
					CSIDebug.println(DEBUG_TEXT + "geraArquivoEstoque() :: unidade = "
							+ unidade);				
					registro = new StringBuffer().append(registro).append(unidade).toString();									
					if (dados.getQtdEstoque() != null
						&& dados.getQtdEstoque().getValor() != null) {
						
						// The sign is written as its own character: "-" for negative quantities,
						// "+" for zero or positive ones.
						if (dados.getQtdEstoque().getValor().lesser(CSIBigDecimal.ZERO))
							registro = new StringBuffer().append(registro).append("-").toString();	
						else
							registro = new StringBuffer().append(registro).append("+").toString();	
						// The quantity is scaled to 3 decimals (rounding mode argument 1), and the
						// decimal separator, dot or comma, is then stripped so the three decimals
						// become implied digits. For example, if toString gives "12.500", the
						// field gets "12500" before completaString with width 9 and fill '0'.
						CSIBigDecimal valor = dados.getQtdEstoque().getValor().setScale(3, 1);							
						String estoque = valor.toString().replaceAll("\\.", ""); //remove o "." (ponto) que separa a parte decimal da parte inteira.
						estoque = estoque.replaceAll(",", ""); //remove a "," (virgula) que separa a parte decimal da parte inteira.
						registro = new StringBuffer().append(registro).append(StringUtil.completaString(estoque, 9, '0', true)).toString();
					} else {
						// A missing quantity is written as "+" followed by the zero-filled
						// 9-character field.
						registro = new StringBuffer().append(registro).append("+").toString();
						registro = new StringBuffer().append(registro).append(StringUtil.completaString("", 9, '0', false)).toString();
					}
					CSIDebug.println(DEBUG_TEXT + "geraArquivoEstoque() :: Linha[" + ind + "] = " + registro);
					// ind is incremented while the argument is evaluated, before incluiElementoEm
					// runs, while totalRegistros is incremented only after the insert succeeds.
					linhas.incluiElementoEm(registro, ind++);
					totalRegistros++;
					CSIDebug.println(
						new StringBuffer().append(DEBUG_TEXT).append("geraArquivoEstoque() ")
							.append(":: totalRegistros = ").append(totalRegistros).toString());
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
			try {
				FabricaDALEP.getBancoEP().commitTransaction();
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} catch (Exception e) {
			try {
				CSIDebug.println(e);
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
		}
		// The trailer, like the E2 records, starts on a new line: CNPJ, state registration (14
		// spaces if missing), then the record count passed to completaString with width 6, fill
		// '0' and flag true.
		String totalizador = "\nE9";
		totalizador = new StringBuffer().append(totalizador).append(cnpj).toString();
		if (dadosLoja != null 
				&& dadosLoja.getInscricaoEstadual() != null
				&& dadosLoja.getInscricaoEstadual().getValor() != null) {
			totalizador = 
				new StringBuffer().append(totalizador).append(StringUtil.completaString(
					dadosLoja.getInscricaoEstadual().getValor(), 14, ' ', false)).toString();
		} else {
			totalizador = new StringBuffer().append(totalizador).append("              ").toString();
		}
		totalizador = new StringBuffer().append(totalizador).append(StringUtil.completaString(Integer.toString(totalRegistros), 6, '0', true)).toString();
		// Called no matter which of the three reads failed, so a file is always produced once a
		// store code is given.
		geraArquivoGeral(cabecalho, linhas, totalizador);
	}
	
	/**
	 * Writes the header, each line in order and the trailer into the file at arquivo, replacing
	 * its previous content. String.getBytes() with no argument encodes with the platform default
	 * charset.
	 */
	public void geraArquivoGeral(String cabecalho, VetorString linhas, String totalizador) {
		RandomAccessFile arq = null;
		try {
			File arquivoCaminho = new File(DIR_ARQUIVO_ESTOQUE);
			// Creates the whole directory chain if it is missing, so opening the file does not
			// fail on a fresh machine.
			if (!arquivoCaminho.exists())
				arquivoCaminho.mkdirs();
			arq = new RandomAccessFile(arquivo, "rw");
			// Truncates first, so a shorter new export leaves no trailing bytes from an older,
			// longer one.
			arq.setLength(0);
			arq.write(cabecalho.getBytes());							
			for (int i = 0; i < linhas.tamanho(); i++) {
				arq.write(linhas.buscaEm(i).getBytes());				
			}
			arq.write(totalizador.getBytes());			
			arq.close();
		} catch (Exception e) {
			// On any failure the file handle is closed and the error is not rethrown or logged
			// here, so the caller is not told the write failed.
			closeRAF(arq);
		}	
	}
	
	/**
	 * Closes the file when it was opened, logging an IOException from close instead of propagating
	 * it.
	 */
	private void closeRAF(RandomAccessFile file) {
		if (file != null) {
			try {
				file.close();
			} catch (IOException erro) {
				CSIDebug.println(erro);
			}
		}
	}


	
	/**
	 * Returns the output path, which is empty until getInstance has been called once.
	 */
	public String getArquivo() {
		return arquivo;
	}
}
