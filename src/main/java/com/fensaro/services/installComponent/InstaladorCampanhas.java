/*
 * Reads one or more campaign definition bundles named on the command line and stores each as a
 * product-linked campaign in the campaign register. main builds an instance around the arguments,
 * and instalarBase first opens the register, then calls instalarCampanhas. instalarCampanhas loads
 * each bundle through inicializaConstantes, splits its keys into fields, fills a
 * CampanhaVinculadaProduto and hands it to inclui. inclui saves it inside a transaction, or
 * updates it if it already exists. The static concentradorCadastros holds the register access
 * shared by the static and instance methods.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaVinculadaProduto;
import com.fensaro.info.campanhas.Premiacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.StringTokenizer;

/** Classe utilizada para popular a Base de Campanhas. A partir de arquivos
* ".properties" especificados, isto e, um para cada campanha. Os arquivos devem
* ter o nome no formato CampanhasXXX.properties onde "XXX" e o numero da
* campanha a ser incluida.
*/

public class InstaladorCampanhas {

	/** Metodo que inclui uma campanha no cadastro
	 * @param campanha -> Campanha a ser incluida
	 */
	  public static void inclui(Campanha campanha) 
	  {
		 // The campaign is inserted inside a transaction on the campaign database, and the commit
		 // is only reached if the insert succeeds. No exception leaves this method, so a failed
		 // save never stops the caller's loop.
		 try {
				concentradorCadastros.getCadastroBancoCampanha().beginTransaction(7);
				concentradorCadastros.getCadastroCampanha().inclui(campanha);
				concentradorCadastros.getCadastroBancoCampanha().commitTransaction();
				CSIDebug.println("InstaladorCampanhas.inclui - campanha incluida com sucesso.");
		  }
		  catch (ExcecaoObjetoJaExistente e) 
		  {
				// A duplicate key turns the insert into an update inside the same open
				// transaction, which is then committed. Running the install twice therefore
				// overwrites the stored campaign rather than failing.
				CSIDebug.println("InstaladorCampanhas.inclui - ExcecaoObjetoJaExistente");
				try 
				{
			  		   concentradorCadastros.getCadastroCampanha().atualiza(campanha);
					   concentradorCadastros.getCadastroBancoCampanha().commitTransaction();
					   CSIDebug.println("InstaladorCampanhas.inclui - campanha atualizada com sucesso.");
				}
				catch (Exception e1)
				{
			 		   CSIDebug.println("InstaladorCampanhas.inclui - Exception e1");
		     		   e1.printStackTrace();
					   try
					   {
								// If the update or its commit fails, the still-open transaction is
								// rolled back. A failure of the rollback itself is only logged.
								concentradorCadastros.getCadastroBancoCampanha().rollbackTransaction();
					   }         
					   catch (Exception e2)      
					   {            
						CSIDebug.println("InstaladorCampanhas.inclui - Exception e2");    
					   }
				}
		  }
		  catch (Exception e3) 
		  {
				CSIDebug.println("InstaladorCampanhas.inclui - Exception e3");
				e3.printStackTrace();
	 			try 
				{
					   // Any other failure rolls back the open transaction. Errors from the
					   // rollback are ignored.
					   concentradorCadastros.getCadastroBancoCampanha().rollbackTransaction();
				}
				catch (Exception e4) {}
		  }
	  }

	/* Metodo principal */
	public static void main(String[] args)
	{
		// Each argument is a campaign number, which becomes the suffix of a bundle name.
		InstaladorCampanhas inst = new InstaladorCampanhas(args);
		
		inst.instalarBase();
		// The process ends with status 1 on every path that reaches this line.
		System.exit(1);
	}

	/**
	 * Static, so the static inclui and the instance methods share one register accessor.
	 */
	private static ConcentradorCadastrosComponente concentradorCadastros =
		new ConcentradorCadastrosComponente();

	/* Retorna o concentrador Cadastros */
	 public ConcentradorCadastrosComponente getConcentrador() {
		  // A new accessor is only built when the static field is null. Otherwise the existing one
		  // is returned.
		  if(concentradorCadastros == null)
		   concentradorCadastros = new ConcentradorCadastrosComponente();
		  return concentradorCadastros;
	 }

	 private String[] args;
	 
	/*
	* Construtor
	*/
	public InstaladorCampanhas(String[] args)
	{
		this.args = args;
	}

	/** Instala as campanhas na base*/
	 public void instalarBase() {

		CSIDebug.println("InstaladorCampanhas.instalarBase() - INICIO");
		
		try {
			// The campaign register is opened once before any campaign is read. An ExcecaoCADFatal
			// here is only printed, and installation continues.
			getConcentrador().getCadastroCampanha();
		}
		catch (ExcecaoCADFatal e) {e.printStackTrace();}

		CSIDebug.println("	Vou instalar as campanhas");
		instalarCampanhas();

		CSIDebug.println("#### InstaladorLayouts.instalarBase() - FIM");
    }
	
   /** Instala no banco de dados as campanhas contidas no arquivo passadas como
    * parametros no comando java.
   */
	public void instalarCampanhas()
	{
		try
		{
				// Arguments are handled in order, one bundle each. Because the try encloses the
				// whole loop, the first exception caught below stops this file and every later
				// one, while errors inside inclui do not.
				for (int j = 0; j < args.length; j++)
				{
				ConstantesConfiguracao constantes = inicializaConstantes(args[j]);
				String param = constantes.getDescricao("campanha");
				// The mandatory key "campanha" holds a comma-separated field list. StringTokenizer
				// drops empty fields, so "a,,b" yields two tokens and shifts every later position.
				// These tokens are not trimmed.
				StringTokenizer parametros = new StringTokenizer(param, ",");
				
				int tamanho = parametros.countTokens();
				String[] dadosCampanha = new String[tamanho];

				System.out.println("\n*********************************");
				
				for (int i = 0; parametros.hasMoreTokens();) 
				{
					 dadosCampanha[i] = parametros.nextToken();
					 System.out.print(dadosCampanha[i]+",");
					 i++;
				}
				
				System.out.println("");
				CSIDebug.println("*********************************");

				// Positions 0 to 14 are mandatory. With fewer tokens, indexing throws
				// ArrayIndexOutOfBoundsException, which is reported as too few parameters.
				String codigo = dadosCampanha[0];
				CSIDebug.println("CODIGO:" + codigo);
				
				String tipo = dadosCampanha[1];
				CSIDebug.println("TIPO:" + tipo);
		 
				// Only the text "true", in any letter case, enables the campaign. Any other value
				// gives false.
				boolean habilitada = Boolean.valueOf(dadosCampanha[2]).booleanValue();
				CSIDebug.println("HABILITADA:" + habilitada);
				
				String descricao = dadosCampanha[3];
				CSIDebug.println("DESCRICAO:" + descricao);
				
				// Dates are read as fixed-width text: characters 0 to 1, characters 3 to 4, and
				// from 6 onward, so the separators at 2 and 5 are skipped. For example,
				// "05/03/2004" gives 5, 3 and 2004.
				Data dataIni =
					new Data(
						Integer.parseInt(dadosCampanha[4].substring(0, 2)),
						Integer.parseInt(dadosCampanha[4].substring(3, 5)),
						Integer.parseInt(dadosCampanha[4].substring(6)));
				
				CSIDebug.println("DATA INICIO:" + dataIni.dataToString());
				
				Data dataFim =
					new Data(
						Integer.parseInt(dadosCampanha[5].substring(0, 2)),
						Integer.parseInt(dadosCampanha[5].substring(3, 5)),
						Integer.parseInt(dadosCampanha[5].substring(6)));
				
				CSIDebug.println("DATA FINAL:" + dataFim.dataToString());
				
				// Times use the same layout, so "08:30:00" gives 8, 30 and 0. A non-numeric piece
				// throws NumberFormatException.
				Hora horaIni =
					new Hora(
						Integer.parseInt(dadosCampanha[6].substring(0, 2)),
						Integer.parseInt(dadosCampanha[6].substring(3, 5)),
						Integer.parseInt(dadosCampanha[6].substring(6)));
				
				CSIDebug.println("HORA INICIAL:" + horaIni.horaToString());
				
				Hora horaFim =
					new Hora(
						Integer.parseInt(dadosCampanha[7].substring(0, 2)),
						Integer.parseInt(dadosCampanha[7].substring(3, 5)),
						Integer.parseInt(dadosCampanha[7].substring(6)));
				
				CSIDebug.println("HORA FINAL:" + horaFim.horaToString());
				
				short tipoPremio = Short.parseShort(dadosCampanha[8]);
				CSIDebug.println("TIPO PREMIO:" + tipoPremio);
				
				short reqParticip = Short.parseShort(dadosCampanha[9]);
				CSIDebug.println("REQUISITO:" + reqParticip);
				
				// Monetary and quantity fields are parsed from text by CSIBigDecimal.getInstance.
				CSIBigDecimal valor =CSIBigDecimal.getInstance(dadosCampanha[10]);
				CSIDebug.println("VALOR:" + valor);
				
				CSIBigDecimal fator =CSIBigDecimal.getInstance(dadosCampanha[11]);
				CSIDebug.println("FATOR MULTIPLICIDADE:" + fator);
				
				CSIBigDecimal desconto =CSIBigDecimal.getInstance(dadosCampanha[12]);
				CSIDebug.println("DESCONTO:" + desconto);
				
				// Only the first character of the token is used. The token cannot be empty,
				// because the tokenizer never returns empty fields.
				char tipoDesconto = dadosCampanha[13].charAt(0);
				CSIDebug.println("TIPO DESCONTO:" + tipoDesconto); 
				
				String loja = dadosCampanha[14];
				CSIDebug.println("LOJA:" + loja);
				
				// Positions 15 to 18 are optional, with defaults of zero, 0, zero and 'P'. Each
				// one is read only when the list is long enough, so setting a later field requires
				// values at every earlier position. For example, criterio needs a quantity at
				// position 15.
				CSIBigDecimal qtdeProdutos = CSIBigDecimal.getZero(); 
				
				if (tamanho > 15) 
					{
						qtdeProdutos = CSIBigDecimal.getInstance(dadosCampanha[15]);
						CSIDebug.println("QTDE PRODUTOS:" + qtdeProdutos);
					}
					
				short criterio = 0;
				
				if (tamanho > 16) 
				{
					criterio = Short.parseShort(dadosCampanha[16]);
					CSIDebug.println("CRITERIO:" + criterio);
				}
				
				CSIBigDecimal qtdeItensComoPremio = CSIBigDecimal.getZero(); 
				
				if (tamanho > 17) 
					{
					qtdeItensComoPremio =CSIBigDecimal.getInstance(dadosCampanha[17]);
					CSIDebug.println("QTDE ITENS COMO PREMIO:" +qtdeItensComoPremio);
				}
				
				char tipoQtdeMinima = 'P';
				if (tamanho > 18) 
				{
					tipoQtdeMinima = dadosCampanha[18].charAt(0);
					CSIDebug.println("TIPO QTDE MINIMA:" + tipoQtdeMinima);
				}
			 
				CSIVector linhas = new CSIVector();
				String[] produtos;
				String[] mercs;
				String[] linhasCupom;
				System.out.println("");
				
				try
				{
					//Opcional
					param = constantes.getDescricao("linhas_cupom");
					// The optional key "linhas_cupom" gives coupon text lines, trimmed. A missing
					// key is caught and only logged.
					parametros = new StringTokenizer(param, ",");
					linhasCupom = new String[parametros.countTokens()];
						
					for (int i = 0; parametros.hasMoreTokens(); )
					{
						linhasCupom[i] = parametros.nextToken().trim();
						System.out.print(linhasCupom[i]+",");
						i++;
					}
					// Each line is wrapped in a Constante keyed by its index as text ("0", "1",
					// ...). Without the key, linhas stays the empty vector created above.
					linhas = new CSIVector();
					for (int i = 0; i < linhasCupom.length; i++)
						linhas.add(new Constante(""+i,linhasCupom[i]));
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("*** Campanha sem linhas de cupom");
				}
				
				
	// incluindo dados na campanha
				int tipoCampanha = Integer.parseInt(tipo);
				// tipo is converted to an int only here, so a non-numeric type fails after the
				// optional lines have been read. That NumberFormatException is caught by the outer
				// handler.
				CampanhaVinculadaProduto campanha =
				new CampanhaVinculadaProduto(codigo, tipoCampanha);
				campanha.setDescricao(descricao);
				campanha.setHabilitacao(habilitada);
				Periodo validade = new Periodo(dataIni, dataFim);
				campanha.setValidade(validade);
				campanha.setQtdeMinimaProdutos(qtdeProdutos);
				campanha.setTipoPremio(tipoPremio);
				campanha.setCriterio(criterio);
				campanha.setQtdeItensComoPremio(qtdeItensComoPremio);
				campanha.incluiLoja(loja);
				campanha.setHoraInicio(horaIni);
				campanha.setHoraFim(horaFim);
				campanha.setDesconto(desconto);
				campanha.setTipoDesconto(tipoDesconto);
				campanha.setFatorMultiplicidade(fator);
				campanha.setRequisitoParticipacao(reqParticip);
				campanha.setValorMinimoCompra(valor);
				campanha.setTipoQtdeMinima(tipoQtdeMinima);
				
				
				// All seven weekdays are always marked valid. No bundle key controls this.
				Semana semana = new Semana();
				
				campanha.incluiDiaValido(semana.getSegunda());
				campanha.incluiDiaValido(semana.getTerca());
				campanha.incluiDiaValido(semana.getQuarta());
				campanha.incluiDiaValido(semana.getQuinta());
				campanha.incluiDiaValido(semana.getSexta());
				campanha.incluiDiaValido(semana.getSabado());
				campanha.incluiDiaValido(semana.getDomingo());
				
				campanha.setLinhasCupom(linhas);
				
				try
				{
					//Opcional
					param = constantes.getDescricao("produtos");
					// Each code under "produtos" becomes a product award with null value and null
					// third argument.
					parametros = new StringTokenizer(param, ",");
					produtos = new String[parametros.countTokens()];
						
					for (int i = 0; parametros.hasMoreTokens(); )
					{
						produtos[i] = parametros.nextToken().trim();
						campanha.incluiPremiacaoProduto(new Premiacao(produtos[i],null,null));
						System.out.print(produtos[i]+",");
						i++;
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("*** Campanha sem produtos");
				}
				
				try
				{
					//Opcional
					param = constantes.getDescricao("mercadologicos");
					// "mercadologicos" works the same way, but the awards are added as
					// mercadologico awards.
					parametros = new StringTokenizer(param, ",");
					mercs = new String[parametros.countTokens()];
						
					for (int i = 0; parametros.hasMoreTokens(); )
					{
						mercs[i] = parametros.nextToken().trim();
						campanha.incluiPremiacaoMercadologico(new Premiacao(mercs[i],null,null));
						System.out.print(mercs[i]+",");
						i++;
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("*** Campanha sem mercadologicos");
				}
				
				try
				{
					//Opcional
					param = constantes.getDescricao("premiacoesProd");
					// "premiacoesProd" holds entries separated by ';', and each entry holds comma
					// fields: code, decimal value and a text field. For example, "10,2.5,X;20,1,Y"
					// adds two awards. An entry with fewer than three fields throws an index error
					// that aborts the remaining installation.
					parametros = new StringTokenizer(param, ";");
					String[] premios = new String[parametros.countTokens()];
						
					for (int i = 0; parametros.hasMoreTokens(); )
					{
						premios[i] = parametros.nextToken().trim();
						
						StringTokenizer parametrosPremio = 
								new StringTokenizer(premios[i], ",");
						
						String[] premio = new String[parametrosPremio.countTokens()];
						
						for (int k = 0; k < premio.length; k++)
							premio[k] = parametrosPremio.nextToken().trim();
						
						CSIDebug.println("Tamanho do array premio = "+ premio.length);
						CSIDebug.println("premio[0] = "+ premio[0]);
						CSIDebug.println("premio[1] = "+ premio[1]);
						CSIDebug.println("premio[2] = "+ premio[2]);
						
						Premiacao premiacao = 
							new Premiacao(premio[0],CSIBigDecimal.getInstance(premio[1]),
																		premio[2]);
						campanha.incluiPremiacaoProduto(premiacao);
						System.out.print("Premiacao["+i+"] = "+premiacao.getChaveString());
						i++;
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("*** Campanha sem produtos");
				}
				
				try
				{
					//Opcional
					param = constantes.getDescricao("premiacoesMerc");
					// Same format as "premiacoesProd", but the awards are added through
					// incluiPremiacaoMercadologico.
					parametros = new StringTokenizer(param, ";");
					String[] premios = new String[parametros.countTokens()];
						
					for (int i = 0; parametros.hasMoreTokens(); )
					{
						premios[i] = parametros.nextToken().trim();
						StringTokenizer parametrosPremio = 
								new StringTokenizer(premios[i], ",");
						String[] premio = new String[parametrosPremio.countTokens()];
						
						for (int k = 0; k < premio.length; k++)
							premio[k] = parametrosPremio.nextToken().trim();
						
						CSIDebug.println("Tamanho do array premio = "+ premio.length);
						CSIDebug.println("premio[0] = "+ premio[0]);
						CSIDebug.println("premio[1] = "+ premio[1]);
						CSIDebug.println("premio[2] = "+ premio[2]);
						
						Premiacao premiacao = 
							new Premiacao(premio[0],CSIBigDecimal.getInstance(premio[1]),
																		premio[2]);
						campanha.incluiPremiacaoMercadologico(premiacao);
						System.out.print("Premiacao["+i+"] = "+premiacao.getChaveString());
						i++;
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("*** Campanha sem mercadologicos");
				}
				
				// The campaign is saved only after all its sections have parsed. Save errors are
				// absorbed by inclui, so the loop continues with the next argument.
				inclui(campanha);
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Each handler only logs a message. The campaign being parsed and all later arguments
			// are skipped.
			CSIDebug.println("***ERRO: numero insuficiente de parametros");
		}
		catch (NumberFormatException e)
		{
			CSIDebug.println("***ERRO: campo numerico invalido");
		}
		catch (ExcecaoDiaInvalido e)
		{
			CSIDebug.println("***ERRO: dia invalido");
		}
		catch (ExcecaoMesInvalido e)
		{
			CSIDebug.println("***ERRO: mes invalido");
		}
		catch (ExcecaoAnoInvalido e)
		{
			CSIDebug.println("***ERRO: ano invalido");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Carrega o resource bundle que contem os parametros
	 * da campanha a ser instalada.  
	 * @param numCampanha numero da campanha, usado para compor o nome
	 * do resource bundle (Campanhas + numCampanha).
	 * @return constantes que contem os parametros da campanha
	 * @throws ExcecaoLocal
	 */
	private ConstantesConfiguracao inicializaConstantes(String numCampanha)
		throws ExcecaoLocal 
	{
		try 
		{
			// The bundle name is "Campanhas" plus the argument, so "12" loads "Campanhas12". Any
			// load failure becomes ExcecaoLocal, which reaches the generic catch in
			// instalarCampanhas.
			ConstantesConfiguracao constantes = 
				new ConstantesConfiguracao("Campanhas" + numCampanha);
			return constantes;
		}
		catch (Exception e) 
		{
			throw new ExcecaoLocal("Resource bundle not found: ");
		}
	}
}
