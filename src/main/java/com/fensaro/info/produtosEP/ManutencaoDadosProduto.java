package com.fensaro.info.produtosEP;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.Vector;

/**
 * Classe para gerenciar a manutenção dos dados de um Produto (ProdutoEP).
 */
public class ManutencaoDadosProduto extends ManutencaoDadosGerais 
{
	private IntRepositorioProduto repositorio;
	private static final String MERC_INV = "PRR23";
	private static final String COD_MERC_INV = "PR29";
	private static final String DESC_MERCADOLOGICO_NOVO = "DESC_MERCADOLOGICO_NOVO";
	private static final String INCLUI_MERC_INEXISTENTE = "INCLUI_MERC_INEXISTENTE";
	private static final String INCLUI_CTE_UNID_INEXISTENTE = "INCLUI_CTE_UNID_INEXISTENTE";
	private static final String TIPO_EMB_COMPRA_INV = "PRR27";
	private static final String TIPO_EMB_VENDA_INV = "PRR108";
	private static final String UNID_QTDE_INV = "PRR25";
	private static ManutencaoDadosProduto myInstance;  

	private static final String CAT_FISC_INV = "TB27";
	private static final String NIVEL_MERC_INV = "NM04";
	
	/**
	 * Em produto não faz sentido esse método.
	 * Esse operação não faz sentido para essa classe e será ignorada.
	 * @param obj DadosGerais O objeto com os dados a serem alterados.	 
	 * @param incluiVersao boolean Não utilizado.
	 * @return ObjetoCadastro Sempre null.
	 * @throws ExcecaoDadoInvalido Erro nos dados passados no ojeto DadosGerais 
	 * @throws ExcecaoErroCAD Erro no acesso ao banco de dados (Cad). 
	 * @throws ExcecaoObjetoInexistente Objeto inexistente no banco de dados.
	 */
	public ObjetoCadastro altera(DadosGerais obj, boolean incluiVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente	
	{
		// Always returns null without reading obj.
		return null;
	}	//altera().
		
	/**
	 * Atualiza os dados do produto no BD independente do resultado da consulta.
	 * @param obj DadosGerais contendo os dados a serem atualizados
	 * @param incluiVersao boolean Não utilizado.
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 * @exception ExcecaoErroCAD: Erro no acesso ao banco de dados Cad. 
	 * @exception ExcecaoObjetoInexistente: Produto inexistente no banco de dados.
	 */
	public void atualiza(DadosGerais obj, boolean incluiVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente	
	{
		CSIDebug.println("ManutencaoDadosProduto::atualiza()::inicio");
		if (obj == null || !(obj instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) obj;
		// A missing or blank unit of quantity defaults to "UN"; the same defaults are applied in
		// inclui so that both paths send equal data to the repository.
		if (dadosProd.getUnidadeQtde() == null || dadosProd.getUnidadeQtde().getValor() == null || dadosProd.getUnidadeQtde().getValor().trim().length() == 0)
		{
			DadoString dadoUnidade = new DadoString();
			dadoUnidade.setValor("UN");
			dadosProd.setUnidadeQtde(dadoUnidade);
		}
		
		// A blank short description takes the full description object itself, so both fields then
		// share one DadoString instance.
		if (dadosProd.getDescricaoCompacta() == null || dadosProd.getDescricaoCompacta().getValor() == null || dadosProd.getDescricaoCompacta().getValor().trim().length() == 0)
		{
			if (dadosProd.getDescricaoCompleta() != null && dadosProd.getDescricaoCompleta().getValor() != null )
				dadosProd.setDescricaoCompacta(dadosProd.getDescricaoCompleta());
		}			
		verificaTiposEtiqueta(dadosProd);
		repositorio.atualiza(dadosProd);
		CSIDebug.println("ManutencaoDadosProduto::atualiza()::Produto Atualizado");
	}

	
	/**
	 * Verifica se o produto existe no BD através do código (id).
	 * @param obj DadosGerais contendo o código (id) do produto a ser consultado.
	 * @return boolean Resultado da consulta.
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 * @exception ExcecaoErroCAD: Erro no acesso ao banco de dados Cad. 
	 */
	public boolean consulta(DadosGerais obj)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (obj == null || !(obj instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		
		boolean retorno = false;
		if (!(obj instanceof DadosProdutoEP))
		{
			throw new ExcecaoDadoInvalido("TG40", "Produto", null,null);
		}
		
		DadosProdutoEP dadosProd = (DadosProdutoEP)obj;
		// The NSCU code takes priority; the external code is used only when the NSCU is absent,
		// and with neither one the method returns false without querying.
		if (dadosProd.getNscu() != null && dadosProd.getNscu().getValor() != null ) 
			retorno = repositorio.consulta((CodGeral)getChave(obj));
		else if (dadosProd.getCodigoExterno() != null && dadosProd.getCodigoExterno().getValor() != null ) 
			retorno = repositorio.consultaPorCodExterno(dadosProd.getCodigoExterno().getValor());
		
		return retorno;
	}

	/**
	 * Exclui o produto.
	 * @param obj DadosGerais contendo o código (id) do produto a ser excluído.
	 * @exception ExcecaoIntegridadeReferencial: Produto possui referência em outra entidade. 
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 * @exception ExcecaoErroCAD: Erro no acesso ao banco de dados Cad. 
	 * @exception ExcecaoObjetoInexistente: Produto inexistente no banco de dados.
	 */	 
	public void exclui(DadosGerais obj)
		throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
		
	{
		if (obj == null || !(obj instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		
		Chave chave = getChave(obj);
		repositorio.exclui((CodGeral)chave);	
	}
		
	/**
	 * Cria uma chave primária (Codgeral) contendo o código (id) do produto a partir de um objeto DadosGerais.
	 * @param obj DadosGerais Objeto que contenha o código (id) do produto a ser utilizado na consulta.
	 * @return Chave Objeto do tipo Chave contendo o código (id) do produto. 
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 */	
	public Chave getChave(DadosGerais obj) 
		throws ExcecaoDadoInvalido
	{
		// Any failure, including a null NSCU or a value that is not a Codigo, is reported as
		// ExcecaoDadoInvalido.
		try
		{
			DadosProdutoEP dados = (DadosProdutoEP)obj;		
			Chave chave = new CodGeral(((Codigo)dados.getNscu().getValor()).getCodigo());
			
			return chave;
		}
		catch(Exception e)
		{
			throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
		}
	}

	
	
	/**
	 * Inclui o produto no banco de dados.
	 * @param obj DadosGerais contendo os dados do produto a serem incluídos inclusive o código (id).
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 * @exception ExcecaoErroCAD: Erro no acesso ao banco de dados (Cad). 
	 * @exception ExcecaoObjetoJaExistente: Produto já cadastrado no banco de dados.
	 */
	public void inclui(DadosGerais obj)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{

		if (obj == null || !(obj instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) obj;
		if (dadosProd.getUnidadeQtde() == null || dadosProd.getUnidadeQtde().getValor() == null || dadosProd.getUnidadeQtde().getValor().trim().length() == 0)
		{
			DadoString dadoUnidade = new DadoString();
			dadoUnidade.setValor("UN");
			dadosProd.setUnidadeQtde(dadoUnidade);
		}
		if (dadosProd.getDescricaoCompacta() == null || dadosProd.getDescricaoCompacta().getValor() == null || dadosProd.getDescricaoCompacta().getValor().trim().length() == 0)
		{
			if (dadosProd.getDescricaoCompleta() != null && dadosProd.getDescricaoCompleta().getValor() != null )
				dadosProd.setDescricaoCompacta(dadosProd.getDescricaoCompleta());
		}
		verificaTiposEtiqueta(dadosProd);
		try
		{
			repositorio.inclui(dadosProd);		
		}
		catch(ExcecaoErroCAD e)
		{
			CSIDebug.println("ManutencaoDadosProduto.inclui -> erro na inclusão do produto",8);
			ConstantesConfiguracao constConf = new ConstantesConfiguracao ("parametrosGeraisP2K");
			boolean incluiMerc = false;
			try
			{
				// A missing configuration entry leaves the flag false; any text other than "true"
				// (case ignored) also gives false, because Boolean parses only that word as true.
				incluiMerc = (new Boolean((String)constConf.getDescricao(INCLUI_MERC_INEXISTENTE).trim())).booleanValue();
			}
			catch (ExcecaoObjetoInexistente eE )
			{}
			boolean incluiCteUnid = false;
			try
			{
				incluiCteUnid = (new Boolean((String)constConf.getDescricao(INCLUI_CTE_UNID_INEXISTENTE).trim())).booleanValue();
			}
			catch (ExcecaoObjetoInexistente eE )
			{}
			DadoString codMerc = dadosProd.getMercadologico();
			// Only referential-integrity failures are recoverable here; any other CAD error is
			// rethrown unchanged, and an integrity code with its flag off becomes
			// ExcecaoDadoInvalido carrying that code.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
			{
				String codEx = (e.getExcecaoOriginal().getCodigo() == null ? "":e.getExcecaoOriginal().getCodigo());
				CSIDebug.println("ManutencaoDadosProduto.inclui -> erro integridade referencial "+codEx,8);
				// Inclui a referência inexistente, se configurado, e tenta incluir o produto novamente
				if ((codEx.equals(MERC_INV) && incluiMerc) ||
					(codEx.equals(UNID_QTDE_INV) && incluiCteUnid) ||
					(codEx.equals(TIPO_EMB_COMPRA_INV) && incluiCteUnid) ||
					(codEx.equals(TIPO_EMB_VENDA_INV) && incluiCteUnid))
				{
					if (codEx.equals(MERC_INV) && incluiMerc)
					{
						CSIDebug.println("ManutencaoDadosProduto.inclui -> vai incluir mercadológico",8);
						incluiMercadologico(dadosProd);
					}
					if (codEx.equals(UNID_QTDE_INV) && incluiCteUnid)
					{
						CSIDebug.println("ManutencaoDadosProduto.inclui -> vai incluir unidade qtde",8);
						incluiUnidadeQuantidade(dadosProd);
					}
					if (codEx.equals(TIPO_EMB_COMPRA_INV) && incluiCteUnid)
					{
						CSIDebug.println("ManutencaoDadosProduto.inclui -> vai incluir unidade emb. compra",8);
						incluiUnidadeEmbalagemCompra(dadosProd);
					}
					if (codEx.equals(TIPO_EMB_VENDA_INV) && incluiCteUnid)
					{
						CSIDebug.println("ManutencaoDadosProduto.inclui -> vai incluir unidade emb. venda",8);
						incluiUnidadeEmbalagemVenda(dadosProd);					
					}
					
					// Restores the product's own mercadológico code, because incluiMercadologico
					// overwrites it with each superior code while it climbs the hierarchy; without
					// this the retry would insert the product under the wrong level.
					dadosProd.setMercadologico(codMerc);
					// Retries the whole inclusion recursively, so each missing reference is
					// created on a separate pass: a product lacking both mercadológico and unit
					// fails once per missing reference. If the created reference still does not
					// satisfy the repository, the recursion does not stop on its own.
					inclui(dadosProd);
				}
				else
				{
					throw new ExcecaoDadoInvalido(codEx,e.getExcecaoOriginal());			
				}
			}
			else
			{
				throw e;
			}
			
		}
	
	}

	/**
	 * Monta o produto com os dados a serem incluídos, excluídos ou alterados no banco de dados.
	 * Esse operação não faz sentido para essa classe e será ignorada.
	 * @param obj DadosGerais contendo os dados a serem incluídos, excluídos ou alterados.
	 * @return ObjetoCadastro Sempre null.
	 * @exception ExcecaoDadoInvalido: Erro nos dados passados no ojeto DadosGerais. 
	 * @exception ExcecaoErroCAD: Erro no acesso ao banco de dados (Cad). 
	 */
	public ObjetoCadastro monta(DadosGerais obj)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD 
	{
		// Always returns null; products are not assembled here.
		return null;
	}
	
	public static void main( String[] args )
		throws Exception
	{				
		try
		{
			ManutencaoDadosProduto manDadosProd = ManutencaoDadosProduto.getMyInstance();
			ProdutoEP prod = FabricaDALEP.getCadastroProduto().busca(new CodGeral("1000"));
			
			// Update runs inside a transaction that is rolled back on any failure; rollback errors
			// are ignored.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			manDadosProd.atualiza((DadosProdutoEP)prod.getDados(), true);
			FabricaDALEP.getBancoEP().commitTransaction();
			
		}
			catch(Exception e)
		   {
		   	e.printStackTrace();
		   	try
		   	{
		   		FabricaDALEP.getBancoEP().rollbackTransaction();
		   	}
		   	catch(Exception e1)
		   	{}   	
		   }	
	}

	private ManutencaoDadosProduto() 
		throws ExcecaoCADFatal
	{
		try
		{
			// Failure to obtain the product repository is fatal, so an instance never exists
			// without a repository.
			repositorio = (IntRepositorioProduto)FabricaDALEP.getCadastroProduto();
		}
		catch(Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}


	public static ManutencaoDadosProduto getMyInstance() 	
		throws ExcecaoCADFatal
	{
		// Lazy singleton without synchronization; concurrent first calls may each build an
		// instance.
		if(myInstance == null)
			myInstance = new ManutencaoDadosProduto();
			
		return myInstance;
	}  //getMyInstance()
	/**
	 * Método para colocar os "pontinhos" no código,
	 * separando os dígitos de cada nível mercadológico.
	 */
	public String colocaPontinhos(String codMerc)
		throws ExcecaoMercadologicoInvalido, ExcecaoErroCAD
		{
		CSIDebug.println("#### ManutencaoDadosProduto.colocaPontinhos(String) ##INICIO##",1);
		IntRepositorioNivelMercadologico cadNivelMercadologico = FabricaDALGeral.getCadastroNivelmercadologico();
		String result = "";
		codMerc = codMerc.trim();
		try
		{
			
			int qtdeNiveis	= cadNivelMercadologico.buscaQuantidadeNiveis();						
			int cont = 0;
			// Level keys are numbered from 1, so loop index i maps to level i+1.
			for (int i=0 ;i < qtdeNiveis; i++)
			{
				CSIDebug.println("\tnumero da chave do nivel: "+i+1,3); 	  	
				NivelMercadologico nivel= ((NivelMercadologico) cadNivelMercadologico.busca(new ChaveInteira(i+1)));
				CSIDebug.println("#### ManutencaoDadosProduto.colocaPontinhos(String) ##INICIO##",1);
			
				// pegamos o número de dígitos do nivel em questão
				int d = nivel.getQtdeDigitosCodigo();
				// Levels beyond the end of the code are skipped, so a shorter code yields only its
				// upper levels. Each level's digit count d is taken from that level's definition;
				// for levels of 2, 2 and 3 digits, "0102" gives "01.02".
				if(cont < codMerc.length())
				{	
					// A code that ends in the middle of a level's digits is rejected; for example
					// with 2-digit levels, "010" fails at the second level.
					if(cont+d > codMerc.length())
				       throw new ExcecaoMercadologicoInvalido();
									
					result +=codMerc.substring(cont,cont+d)+"."; 
				}
				cont+=d;
			}
		}
		catch (ExcecaoErroCAD eErroCad)
		{
			eErroCad.printStackTrace();
		}
		catch (ExcecaoObjetoInexistente eInexistente)
		{
			eInexistente.printStackTrace();
		}
		// Removes the trailing dot added after the last level. An empty code, or a failure before
		// any level was read, leaves result empty and this charAt throws
		// StringIndexOutOfBoundsException.
		if (result.charAt(result.length()-1) == '.')
			result = result.substring(0,result.length()-1);

		result = result.trim();
		CSIDebug.println("#### ManutencaoDadosProduto.colocaPontinhos(String) ##FIM##",1);
		return result;
		}

	/**
	 * Inclui o mercadológico do produto, incluindo antes os mercadológicos
	 * superiores que ainda não existirem.
	 */
	private void incluiMercadologico(DadosProdutoEP dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado == null || !(dado instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		IntRepositorioMercadologico cadMerc = FabricaDALGeral.getCadastroMercadologico();
		if (dadosProd.getMercadologico() == null || dadosProd.getMercadologico().getValor() == null)
			throw new ExcecaoDadoInvalido(COD_MERC_INV);
		CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> pegando o mercadologico",8);
		String codMerc = (String)dadosProd.getMercadologico().getValor();
		codMerc = codMerc.trim();
		if (!verificaPontinhos(codMerc))
		{
			CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> nao tem pontinhos",8);
			try
			{
				codMerc = colocaPontinhos(codMerc);
				CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> codigo com pontinhos: "+codMerc, 8);
			}
			catch (ExcecaoMercadologicoInvalido eInvalido)
			{
				throw new ExcecaoDadoInvalido(COD_MERC_INV);
			}
		}
		// The level equals the number of dots plus one, so this step relies on the code being
		// dotted already; for example "01.02.03" gives level 3.
		int nivel = recuperaOrdemNivelMerc(codMerc);
		NivelMercadologico nivelMerc = null;
		try
		{
			nivelMerc = (NivelMercadologico)FabricaDALGeral.getCadastroNivelmercadologico().busca(new ChaveInteira(nivel));
		}
		catch (ExcecaoObjetoInexistente eInexistente)
		{
			throw new ExcecaoDadoInvalido(NIVEL_MERC_INV);
		}
		ConstantesConfiguracao constConf = new ConstantesConfiguracao ("parametrosGeraisP2K");
		// The description defaults to the dotted code; when DESC_MERCADOLOGICO_NOVO is configured
		// it becomes that text, a space and the code.
		String descMerc = codMerc;
		try
		{
			if(constConf.existeConstante(DESC_MERCADOLOGICO_NOVO))
			{
				descMerc = ((String)constConf.getDescricao(DESC_MERCADOLOGICO_NOVO)).trim()+" "+codMerc;
			}
		}
		catch (ExcecaoObjetoInexistente eInexistente)
		{}
		Mercadologico mercSup = null;
		CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> nivel = "+nivel,8);
		// Level 1 codes have no superior, so mercSup remains null for them.
		if ( nivel > 1)
		{
			Mercadologico mercad = new Mercadologico(codMerc);
			String codMercSup = mercad.getCodigoAteNivel(nivel-1);
			CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> vai buscar mercadológico sup"+codMercSup,8);
			try
			{
				mercSup = (Mercadologico)cadMerc.busca(new ChaveString(codMercSup));
			}
			catch (ExcecaoObjetoInexistente eInexistente)
			{
				DadoString dadoMercSup = new DadoString();
				// The missing superior is created by recursion on the same product object, which
				// is why the caller must restore the original mercadológico afterwards. For
				// "01.02.03" at level 3, the superior "01.02" is created first, and it creates
				// "01" if that is also missing.
				dadoMercSup.setValor(codMercSup);
				dado.setMercadologico(dadoMercSup);				
				incluiMercadologico(dado);
				CSIDebug.println("ManutencaoDadosProduto.incluiMercadologico -> incluiu mercadológico sup"+codMercSup,8);								
				try
				{
					// A second lookup fetches the newly created superior; if it is still absent,
					// mercSup stays null and the child is created without a superior.
					mercSup = (Mercadologico)cadMerc.busca(new ChaveString(codMercSup));
				}
				catch (ExcecaoObjetoInexistente eInexistente1)
				{}
			}
			
		}
		
		CategoriaFiscal catFisc = null;
		// The new mercadológico takes the product's front-store fiscal category, which must
		// already exist; this is not created automatically.
		String codCat = dadosProd.getCategoriaFrenteLoja().getValor();
		try
		{
			catFisc = (CategoriaFiscal)FabricaDALGeral.getCadastroCategoriaFiscal().busca(new ChaveString(codCat));
		}
		catch (ExcecaoObjetoInexistente eInexistente)
		{
			throw new ExcecaoDadoInvalido(CAT_FISC_INV);
		}
		
		try
		{
			CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiMercadologico -> vai criar mercadológico ").append(codMerc).toString(),8);
			CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiMercadologico -> mercSup = ").append(mercSup).toString(),8);
			CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiMercadologico -> nivelMerc.getOrdemNivel() = ").append(nivelMerc.getOrdemNivel()).toString(),8);
			Mercadologico merc = new Mercadologico(descMerc,codMerc,mercSup,nivelMerc);
			merc.setDescricaoCompleta(descMerc);
			merc.setCategoriaFiscal((CategoriaFiscalFrenteLoja)catFisc);
			cadMerc.inclui(merc);
		}
		catch (ExcecaoLocal eLocal)
		{
			CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiMercadologico -> erro na inclusao ").append(eLocal.getCodigo()).toString(),8);
			eLocal.printStackTrace();
			throw new ExcecaoDadoInvalido(MERC_INV);
		}
	}
	
	/**
	 * Returns true as soon as the code contains any dot, whatever its position.
	 */
	public boolean verificaPontinhos(String codMerc)
	{
		boolean achou = false;
		int tam = codMerc.length();
		char [] temp = codMerc.toCharArray();
		for (int i=0; i < tam; i++)
		{
			if (temp[i] == '.')
			{
				achou = true;
				break;
			}
		}
		return achou;
	}
	
	private int recuperaOrdemNivelMerc (String codMerc)
	{
		int retorno = 1;
		int tam = codMerc.length();
		char [] temp = codMerc.toCharArray();
		for (int i=0; i < tam; i++)
		{
			if (temp[i] == '.')
			{
				retorno++;
			}
		}
		return retorno;
	}		
	
	private void incluiUnidadeQuantidade(DadosProdutoEP dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado == null || !(dado instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		IntRepositorioUnidadeQtdProduto cadUn = FabricaDALGeral.getCadastroUnidadeQtdProduto();
		if (dadosProd.getUnidadeQtde() == null || dadosProd.getUnidadeQtde().getValor() == null)
			throw new ExcecaoDadoInvalido(UNID_QTDE_INV);
		// The trimmed code serves as both the key and the description of the new unit constant.
		String codUn = ((String)dadosProd.getUnidadeQtde().getValor()).trim();
		CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiUnidadeQuantidade -> vai incluir unidade qtde = ").append(codUn).toString(),8);
		try
		{
			ConstanteBDUnidadeQuantidadeProduto cteUn = new ConstanteBDUnidadeQuantidadeProduto(codUn,codUn);
			cadUn.inclui(cteUn);
		}
		catch (ExcecaoLocal eInvalido)
		{
			throw new ExcecaoDadoInvalido(UNID_QTDE_INV);
		}	
	}		

	private void incluiUnidadeEmbalagemCompra(DadosProdutoEP dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado == null || !(dado instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		IntRepositorioUnidadeEmbalagem cadUn = FabricaDALGeral.getCadastroUnidadeEmbalagem();
		if (dadosProd.getEmbalagemCompra() == null || dadosProd.getEmbalagemCompra().getUnidade() == null 
			|| dadosProd.getEmbalagemCompra().getUnidade().getValor() == null)
			throw new ExcecaoDadoInvalido(TIPO_EMB_COMPRA_INV);
		// Unlike the quantity unit, this code is used untrimmed as both key and description.
		String codUn = (String)dadosProd.getEmbalagemCompra().getUnidade().getValor();
		CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiUnidadeEmbalagemCompra -> vai incluir unidade emb. compra = ").append(codUn).toString(),8);
		try
		{
			ConstanteBDUnidadeEmbalagem cteUn = new ConstanteBDUnidadeEmbalagem(codUn,codUn);
			cadUn.inclui(cteUn);
		}
		catch (ExcecaoLocal eInvalido)
		{
			throw new ExcecaoDadoInvalido(TIPO_EMB_COMPRA_INV);
		}	
	}	


	private void incluiUnidadeEmbalagemVenda(DadosProdutoEP dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado == null || !(dado instanceof DadosProdutoEP))
			throw new ExcecaoDadoInvalido("TG40","DadosProdutoEP", null);
		DadosProdutoEP dadosProd = (DadosProdutoEP) dado;
		IntRepositorioUnidadeEmbalagem cadUn = FabricaDALGeral.getCadastroUnidadeEmbalagem();
		
		DadoVetor dv = dadosProd.getMultiplasEmbalagens();
		if (dv == null || dv.getValor() == null)
			throw new ExcecaoDadoInvalido(TIPO_EMB_VENDA_INV);
			
		Vector embs = (Vector)dv.getValor();
		
		// Every sale packaging in the product gets its unit created; units that already exist are
		// skipped rather than failing. A packaging with no sale unit throws NullPointerException.
		for (int i=0; i < embs.size() ; i++)
		{
			DadoOpcaoVetorMultiplaEmbalagem dovEmb = (DadoOpcaoVetorMultiplaEmbalagem)embs.get(i);
			DadoMultiplaEmbalagem dadoEmb = (DadoMultiplaEmbalagem)dovEmb.getMultiplaEmbalagem();
			String codUn = (String)dadoEmb.getEmbalagemVenda().getUnidade().getValor();
			
			CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiUnidadeEmbalagemVenda -> vai incluir unidade emb. venda = ").append(codUn).toString(),8);
			try
			{
				ConstanteBDUnidadeEmbalagem cteUn = new ConstanteBDUnidadeEmbalagem(codUn,codUn);
				cadUn.inclui(cteUn);
				CSIDebug.println(new StringBuffer("ManutencaoDadosProduto.incluiUnidadeEmbalagemVenda -> incluiu unidade emb. venda = ").append(codUn).toString(),8);
			}
			catch (ExcecaoObjetoJaExistente eJaExiste)
			{
				CSIDebug.println("ManutencaoDadosProduto.incluiUnidadeEmbalagemVenda -> unidade emb. venda ja existente",8);
			}
			catch (ExcecaoLocal eInvalido)
			{
				throw new ExcecaoDadoInvalido(TIPO_EMB_VENDA_INV);
			}	
		}
	}	
	
	/**
	 * Preenche com o tipo "1" as etiquetas de produto e de gôndola
	 * não informadas nas informações por depósito/loja.
	 */
	private void verificaTiposEtiqueta(DadosProdutoEP dadoProd) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		// Products without per-store data are left unchanged.
		if(dadoProd.getConjuntoInfProdDepLoja() == null || dadoProd.getConjuntoInfProdDepLoja().getValor()==null)
		{
			return ;
		}
		else
		{
			Vector vetorLojas = dadoProd.getConjuntoInfProdDepLoja().getValor();
			DadosInfProdDepLoja dado;
			DadoOpcaoVetorInfProdDepLoja dadoOpVetor;
			Iterator itInfLojas = vetorLojas.iterator();
			while(itInfLojas.hasNext())
			{
				dadoOpVetor  = (DadoOpcaoVetorInfProdDepLoja)itInfLojas.next();
				dado = dadoOpVetor.getInfProdDepLoja();
				// Only null or empty types get the default "1"; a value of blanks is kept as it
				// is.
				if(dado.getTipoEtiquetaProduto() == null || dado.getTipoEtiquetaProduto().getValor()==null || dado.getTipoEtiquetaProduto().getValor().equals(""))
				{
					DadoString codEtiqProd = new DadoString();
					codEtiqProd.setValor("1");
					dado.setTipoEtiquetaProduto(codEtiqProd);
				}
				if(dado.getTipoEtiquetaGondola() == null || dado.getTipoEtiquetaGondola().getValor()==null || dado.getTipoEtiquetaGondola().getValor().equals(""))
				{
					DadoString codEtiqGond = new DadoString();
					codEtiqGond.setValor("1");
					dado.setTipoEtiquetaGondola(codEtiqGond);
				}
				
			}
		}
		
	}

}
