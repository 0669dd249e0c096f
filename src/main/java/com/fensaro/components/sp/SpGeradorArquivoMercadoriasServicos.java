/*
 * Builds a fixed-width text file of a store's goods and services. It has one P1 header line with
 * the store's CNPJ, state registration, a blank SUFRAMA field and the store name, then P2 lines
 * for the store's products, then a closing P9 line with the count of product lines. One lazily
 * created instance, obtained through getInstance, does the work in geraArquivo. That method reads
 * store data in one transaction on the store database, then reads products, tax categories and
 * price validities in a second transaction on the EP database. The file name and directory are
 * kept in the instance fields arquivo and path, so each call overwrites them; criaCodAutomacao
 * builds product codes and closeRAF closes the output file.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosCesta;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.DadosProdutoAgregado;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class SpGeradorArquivoMercadoriasServicos extends SP{
	
	/**
	 * Store code set only by setLoja or main; geraArquivo works from its own parameter, not from
	 * this field.
	 */
	private String loja;
	/**
	 * Full name of the file from the latest geraArquivo call, set at the start of each call and
	 * null until the first one.
	 */
	private String arquivo;
	/**
	 * Directory part of arquivo, created with mkdirs when it does not exist yet.
	 */
	private String path;
	
	/**
	 * Shared instance created on the first getInstance call, so every caller also shares the
	 * arquivo and path values it holds.
	 */
	private static SpGeradorArquivoMercadoriasServicos instancia;
	/**
	 * Default directory used when the ARQUIVO_MERC_SERV parameter is absent; with '/' as separator
	 * it is /p2k/bin/temp/.
	 */
	private static final String DIR_ARQUIVO_MERC_SERV = File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator;
	
	private static final String DEBUG_TEXT = "SpGeradorArquivoMercadoriasServicos :: ";
	
	private SpGeradorArquivoMercadoriasServicos(){
		//Construtor  privado, pra não ser instanciado !!
	}
	
	//Injeçao de dependencia
	private SpGeradorArquivoMercadoriasServicos(ConfComponente conf) throws ExcecaoConfiguracaoInvalida{
		super(conf);
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance; the configuration is read
	 * once, and later calls return that same object.
	 */
	public static synchronized SpGeradorArquivoMercadoriasServicos getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal{
		if(instancia == null){
			instancia = new SpGeradorArquivoMercadoriasServicos(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
		}
		
		 return instancia;
	}
	
	public void geraArquivo(String loja){
		// A null store makes the method return before any file is created or truncated.
		if(loja==null){
			return;
		}
		
		DadosLoja dadosLoja = null;
		int totalRegistros = 0;
		String registro = "";
		String cnpj = "";
		// Default state for the tax figure lookups when the store address gives none.
		String uf = "SP";
		
		//Abre o arquivo com RandomAccessFile
		RandomAccessFile arq = null;
		
		try{
			// The parameter value must contain File.separator, because path is everything before
			// the last one; a value without it makes substring throw, and the outer catch logs
			// that and returns with no file written.
			if(ParametrosGerais.existeConstante("ARQUIVO_MERC_SERV")){
				//Obtem nome (e caminho) do arquivo a ser gerado
				arquivo = ParametrosGerais.getDescricao("ARQUIVO_MERC_SERV");
				//Obtem diretório (caminho) final do arquivo
				path = arquivo.substring(0,arquivo.lastIndexOf(File.separator));
			}else{
				//Atribui nome default ao arquivo
				arquivo = DIR_ARQUIVO_MERC_SERV + "mercServ.txt";
				//Atribui nome default ao caminho onde o arquivo sera gerado
				path = DIR_ARQUIVO_MERC_SERV;
			}
			
			//Cria diretórios em caso de nao existirem ainda
			File arquivoCaminho = new File(path);
			// If the directories cannot be created, opening the file below throws and the outer
			// catch logs it.
			if (!arquivoCaminho.exists()){arquivoCaminho.mkdirs();}
			
			arq = new RandomAccessFile(arquivo, "rw");
			// Mode rw opens an existing file without shortening it, so setLength(0) keeps
			// leftovers of a longer earlier file from trailing the new content.
			arq.setLength(0L);//trunca arquivo
			
			// Header layout: P1, CNPJ (14), state registration (14), SUFRAMA registration (14
			// blanks), company name (50), giving 94 characters when every field fills its width.
			String cabecalho = "P1";
			
			//busca dados da loja
			try{
				CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: Vai abrir transação ");
				// A failure anywhere in this block rolls the store transaction back, and
				// generation continues with whatever header text was built so far.
				FabricaDALEP.getBancoLojas().beginTransaction(6);
				
				CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: Vai buscar loja "+loja);
				dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString(loja));
				CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: Buscou loja "+loja);
				
				//Coloca dados da loja, no cabecalho do arquivo
					
				if(dadosLoja != null && dadosLoja.getCGC() != null && dadosLoja.getCGC().getValor() != null && dadosLoja.getCGC().getValor().getChaveString() != null ){
					// The CNPJ key goes to completaString with width 14 and fill '0'; the same
					// cnpj value is repeated on every P2 line and on the P9 line.
					cnpj = StringUtil.completaString(dadosLoja.getCGC().getValor().getChaveString(),14,'0',true);
				}else{
					// Fourteen blanks keep the header width fixed when the store has no CNPJ.
					cnpj = "              "; //cgc em branco
				}
				
				cabecalho += cnpj;
				
				if(dadosLoja != null && dadosLoja.getInscricaoEstadual() != null && dadosLoja.getInscricaoEstadual().getValor() != null){
					cabecalho += StringUtil.completaString(dadosLoja.getInscricaoEstadual().getValor(),14,' ',false);
				}else{
					cabecalho += "              "; //inscrição estadual em branco
				}
				
				cabecalho += "              "; //inscrição suframa em branco
				
				if(dadosLoja != null && dadosLoja.getNome() != null && dadosLoja.getNome().getValor() != null){
					cabecalho += StringUtil.completaString(dadosLoja.getNome().getValor(),50,' ',false);
				}else{
					cabecalho += StringUtil.completaString("",50,' ',false); //razão social em branco
				}
				
				// The state found here is used in every product's tax figure lookup below.
				if(dadosLoja.getEndereco() != null && dadosLoja.getEndereco().getValor() != null && dadosLoja.getEndereco().getValor().getUF() != null){
					uf = dadosLoja.getEndereco().getValor().getUF();
				}
				
				try{
					CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: Vai dar commit");
					// A commit failure is only logged, and the header is still written.
					FabricaDALEP.getBancoLojas().commitTransaction();
				}catch(Exception e){
					CSIDebug.println(e);
				}
				
			} catch(Exception e){
				try{
					CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: Vai dar rollback");
					CSIDebug.println(e);
					FabricaDALEP.getBancoLojas().rollbackTransaction();
				} catch(Exception ex){
					CSIDebug.println(ex);
				}
			}
			
			//Insere dados do header
			arq.write(cabecalho.getBytes());
			
			try{
				// If anything in this block throws, the product loop stops and the transaction is
				// rolled back, but the P9 line is still written with the count reached so far.
				FabricaDALEP.getBancoEP().beginTransaction(6);
				
				/****************busca dados dos produtos no banco EP*********************/
				IteratorConsultaRelacional itProdutos = FabricaDALEP.getCadastroProduto().buscaPorLoja(loja);
				Collection retornoCategoria = null;
				retornoCategoria = FabricaDALEP.getCadastroCategoriaFiscal().busca();
				HashMap retornoVigencia = null;
				// Price validity map for the store, keyed by automation code; it is read below to
				// choose each product's price.
				retornoVigencia = FabricaDALEP.getCadastroVigenciaPreco().buscaVigenciaLoja(loja);
				
				DadosProduto dadosProd = null;
				DadosProdutoAgregado dadosAgregado = null;
				DadosCesta dadosCesta = null;
				DadoMultiplaEmbalagem dadosMultiplaEmbalagem = null;
				Vector multiplasEmbalagens = null;
				DadoCodAutomacao dadoCodAut = null;
				CodAutomacao codAut = null;
				String codigo = "";
				
				String unidade = "";
				final String TRUNCAMENTO = "T";
				final String TERCEIRO = "T";
				CSIBigDecimal percentual = null;
				String entrada = " ";
				CSIBigDecimal preco = null;
				
				while(itProdutos.hasNext()){
					DadosGerais dados = (DadosGerais) itProdutos.next();
					
					dadosProd = null;
					dadosAgregado = null;
					dadosCesta = null;
					
					// A DadosProdutoAgregado or DadosCesta is also a DadosProduto, so after these
					// three checks dadosProd refers to the same object for any of these types.
					if(dados instanceof DadosProdutoAgregado ){
						dadosAgregado = (DadosProdutoAgregado) dados;
						dadosProd = dadosAgregado;
					}
					
					if(dados instanceof DadosCesta){
						dadosCesta = (DadosCesta) dados;
						dadosProd = dadosCesta;
					}
					
					if(dados instanceof DadosProduto){
						dadosProd = (DadosProduto) dados;
					}
					
					//monta registros
					registro = "\nP2"+cnpj;
					
					// Reset for each product so values from the previous product's packagings are
					// not carried over.
					dadosMultiplaEmbalagem = null;
					multiplasEmbalagens = null;
					dadoCodAut = null;
					codAut = null;
					
					int i = 0;
					if(dadosProd.getMultiplasEmbalagens() != null ){
						multiplasEmbalagens = dadosProd.getMultiplasEmbalagens().getValor();
					}
					
					if(multiplasEmbalagens != null){
						// Each packaging overwrites dadosMultiplaEmbalagem, dadoCodAut and codAut,
						// so the code, the unit and the price lookup below all use the last
						// packaging in the vector.
						while(i<multiplasEmbalagens.size()){
							DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem) multiplasEmbalagens.elementAt(i);
							dadosMultiplaEmbalagem = opcao.getMultiplaEmbalagem();
											
							dadoCodAut = dadosMultiplaEmbalagem.getCodigoAutomacao();
							codAut = criaCodAutomacao(dadoCodAut);						
							if(codAut != null){
								if(codAut.getTipo() !=null){
									// The check digit is computed from the code and its type only
									// when a type is set.
									codAut.setDigito(codAut.calculaValor(dadoCodAut.getCodigo(),dadoCodAut.getTipo()));
								}								
							}	
							i++;
						}
					}
					
					codigo = "";
					if(codAut != null){
						codigo = codAut.getCodigo() + codAut.getDigito();
						// Code and digit are joined as text and parsed, so code 12345 with digit 6
						// gives 123456, written as 00000000123456. A non-numeric result throws
						// NumberFormatException, which ends the product loop through the catch
						// below.
						long cod = Long.parseLong(codigo);
						registro += StringUtil.completeNumberZERO(cod,14);
					}else{
						registro += StringUtil.completeNumberZERO(0L,14);
					}
					
					//descricao
					if(dadosProd.getDescricaoCompacta() != null && dadosProd.getDescricaoCompacta().getValor() != null){
						// Descriptions longer than 50 characters are cut to their first 50.
						if(dadosProd.getDescricaoCompacta().getValor().length()<=50){
							registro += StringUtil.completaString(dadosProd.getDescricaoCompacta().getValor(),50,' ',false);
						}else{
							registro += StringUtil.completaString(dadosProd.getDescricaoCompacta().getValor().substring(0,50),50,' ',false);
						}
					}else{
						registro += StringUtil.completaString("",50,' ',false);
					}
					
					//Unidade
					unidade = "";
					// A product flagged as changed at store, product or stock level gets the unit
					// ??????. Otherwise the sale-packaging unit is upper-cased and filled to 6, or
					// 6 blanks are used when there is none.
					if((dadosProd.getFlagAlteradoProdutoLoja() != null && dadosProd.getFlagAlteradoProdutoLoja().getValor()) ||
							(dadosProd.getFlagAlteradoProduto() != null && dadosProd.getFlagAlteradoProduto().getValor()) ||
									(dadosProd.getFlagAlteradoEstoque() != null && dadosProd.getFlagAlteradoEstoque().getValor())){
						unidade = "??????";
					}else if(dadosMultiplaEmbalagem != null && 
							dadosMultiplaEmbalagem.getEmbalagemVenda() != null && dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade() != null &&
							dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade().getValor() != null){
						String und = dadosMultiplaEmbalagem.getEmbalagemVenda().getUnidade().getValor();
						if(und != null) und = und.toUpperCase();
						unidade = StringUtil.completaString(und,6,' ',false);
					}else{
						unidade = "      ";
					}					
					registro += unidade;
					
					//TRUNCAMENTO
					registro += TRUNCAMENTO;
					
					//TERCEIRO
					registro += TERCEIRO;
					
					//valores padrao, substituidos pela categoria fiscal quando houver
					percentual = new CSIBigDecimal("0");
					entrada = " ";
					
					//Busca dados da Categoria Fiscal (De Frente de Loja)				
					if(dadosProd.getCategoriaFrenteLoja() != null && dadosProd.getCategoriaFrenteLoja().getValor() != null){
						CategoriaFiscal cat=null;
						try{
							// A lookup failure is printed and the EP transaction is rolled back;
							// cat stays null, so the default blank entry and zero percentage are
							// written.
							cat = FabricaDALEP.getCadastroCategoriaFiscal().buscaDaCache(new ChaveString(dadosProd.getCategoriaFrenteLoja().getValor()));
						} catch(Exception e){
							try{
								e.printStackTrace();						
								FabricaDALEP.getBancoEP().rollbackTransaction();
							} catch(Exception ex){	}
						}
											
						if (cat instanceof CategoriaFiscalFrenteLoja){
							CategoriaFiscalFrenteLoja categoriaFiscal = (CategoriaFiscalFrenteLoja) cat;
							FiguraFiscalISS fig;
							
							/*		Situacao Tributaria		Percentual
							 * 
							 * 			isenta						0
							 * 			outras						0
							 * 									
							 * 			Percentual					Percentual
							 * 			Literal						0
							 */
							if(categoriaFiscal.getTipo().equals("ICMS")){
								try{									
									// The ICMS figure is looked up with the fixed argument 512 and
									// the store's state.
									fig = ((CategoriaFiscalICMS) categoriaFiscal).buscaFiguraFiscal("512",uf);
								} catch (Exception e){
									continue;
								}
								
								if(fig.getSituacaoTributaria().equals("T")){
									entrada = fig.getPercentualImposto().getChaveString(); 
									percentual = fig.getPercentualImposto().getPercentual().getPercentual();
								}else{
									entrada = fig.getSituacaoTributaria();									
								}
								entrada = fig.getSituacaoTributaria();
							}else{
								fig = ((CategoriaFiscalISS)categoriaFiscal).buscaFiguraFiscal(uf);
								
								if(fig.getSituacaoTributaria().equals("T")){
									percentual = fig.getPercentualImposto().getPercentual().getPercentual();									
									entrada = fig.getPercentualImposto().getChaveString();
								}else{
									entrada = fig.getSituacaoTributaria();
								}
								entrada = fig.getSituacaoTributaria();
							}	
						}
					}					
					registro += entrada;
					
					// The percentage is shifted two decimal places, so 18 becomes 1800 and 7.5
					// becomes 750, then it goes to completaString with width 4 and fill '0'.
					registro += StringUtil.completaString(percentual.movePointRight(2).toString(),4,'0',true);
					
					//Preco
					preco = CSIBigDecimal.getZero();
					// The price comes first from the validity map, using the last packaging's
					// code; a missing or zero value falls back to the practised price.
					if(dadoCodAut != null && retornoVigencia.containsKey(dadoCodAut.getCodigo())){
						preco = new CSIBigDecimal(retornoVigencia.get(dadoCodAut.getCodigo()).toString());
					}
					
					if(preco != null && preco.equals(CSIBigDecimal.getZero()) && dadosProd.getPrecoPraticado()!=null && dadosProd.getPrecoPraticado().getValor()!=null && dadosProd.getPrecoPraticado().getValor().getValor()!=null){
						preco = dadosProd.getPrecoPraticado().getValor().getValor();
					}
					
					// Two decimal places move into the integer part, so 12.34 becomes 1234, which
					// is then filled to 12 characters with '0'.
					registro += StringUtil.completaString(preco.movePointRight(2).toString(),12,'0',true);
					
					// The count goes up only once a line is built, so the P9 total matches the P2
					// lines written.
					totalRegistros++;
					arq.write(registro.getBytes());
				}
				
				try{
					FabricaDALEP.getBancoEP().commitTransaction();
				}catch(Exception e){
					CSIDebug.println(e);
				}
			} catch(Exception e){
				try{
					CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: erro :: " + e);
					CSIDebug.println(e);					
					FabricaDALEP.getBancoEP().rollbackTransaction();
				} catch(Exception ex){
					CSIDebug.println(ex);
				}
			}
			
			// Trailer layout: newline, P9, CNPJ (14), state registration (14), count of product
			// lines (6).
			String totalizador = "\nP9";
			
			totalizador += cnpj;
			
			if(dadosLoja != null && dadosLoja.getInscricaoEstadual() != null && dadosLoja.getInscricaoEstadual().getValor() != null){
				totalizador += StringUtil.completaString(dadosLoja.getInscricaoEstadual().getValor(),14,' ',false);
			}else{
				totalizador += "              ";
			}
			
			totalizador += StringUtil.completaString(Integer.toString(totalRegistros),6,'0',true);
			arq.write(totalizador.getBytes());
			
		} catch(Exception e){
			CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: erro :: " + e);
			CSIDebug.println(e);
			// Any failure outside the inner blocks, opening the file included, ends generation
			// here, and the finally block still closes a file that may hold only part of the
			// content.
			return;
		}finally{
			closeRAF(arq);
		}
	}
	
	/**
	 * Returns null when dadoCodAut is null or when building or typing the code throws; those
	 * exceptions are logged here, so the declared ones do not leave this body.
	 */
	private CodAutomacao criaCodAutomacao(DadoCodAutomacao dadoCodAut) throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido, ExcecaoDigitoInvalido{
		CodAutomacao codAut = null;
		try{
			if(dadoCodAut!=null){
				codAut = new CodAutomacao(dadoCodAut.getCodigo());
				if (dadoCodAut.getTipo()!=null){
					codAut.setTipo(dadoCodAut.getTipo());
				}else{
					// Caso o Tipo do DadoCodAutomacao seja null o setTipo ficara sem valor!!!
					codAut = new CodAutomacao(dadoCodAut.getCodigo());
				}
			}else{
				CSIDebug.println(DEBUG_TEXT + "criaCodAutomacao() :: dadoCodAut = NULL");
			}
			
		} catch(Exception e){
			CSIDebug.println(e);
		}
				
		return codAut;
	}
	
	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	/**
	 * Name of the file from the latest geraArquivo call, or null before any call.
	 */
	public String getArquivo() {
		return arquivo;
	}
	
	/**
	 * Close errors are only logged, so geraArquivo never throws from its finally block.
	 */
	private void closeRAF(RandomAccessFile file){
		if(file != null){
			try{
				file.close();
			} catch(IOException erro){
				CSIDebug.println(erro);
			}
		}
	}
	
	public static void main(String[] args) {
		try{
			SpGeradorArquivoMercadoriasServicos sp = SpGeradorArquivoMercadoriasServicos.getInstance();
			// Takes the store code from args[0]; with no argument this throws
			// ArrayIndexOutOfBoundsException, and the catch below prints it.
			sp.loja = args[0];
			
			sp.geraArquivo(args[0]);
		} catch(Exception e){
			e.printStackTrace();
		}
		// The process ends with status 1 whether or not the file was generated.
		System.exit(1);
	}
}
