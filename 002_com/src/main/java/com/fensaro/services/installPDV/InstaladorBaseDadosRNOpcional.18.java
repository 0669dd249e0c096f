/*
 * Seeds a product and tax database with fixed sample records: tax percentages, a fiscal location,
 * operation natures, ICMS/IPI/ISS fiscal figures, fiscal categories, units, product types and,
 * separately, status events. instalarBase is the driver and runs each installation step in a fixed
 * order, stopping at the first step that throws. The private builder methods only create objects
 * in memory, except the getFigura* builders, which read the fiscal location, operation nature and
 * tax percentage back from registries reached through getConcentrador. For that reason
 * instalarBase runs the percentage, location and nature steps before the figure step. The category
 * and event steps each run their inclusions inside one transaction.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseDadosRNOpcional {
	
	/**
	 * Rate handed to the IPI figure. It starts at zero and nothing in this class reassigns it, so
	 * the IPI percentage built in getFiguraFiscalIPI is zero.
	 */
	private CSIBigDecimal x10				=	CSIBigDecimal.getZero();
	/**
	 * Builds ICMS figure "09" from three registry lookups: the fiscal location keyed by
	 * getLocalFiscal, the operation nature keyed by getNaturezaOperacao1 ("211") and the
	 * percentage stored under "T1". Every catch logs and rethrows the same exception, so callers
	 * still see ExcecaoObjetoInexistente or ExcecaoErroCAD unchanged. The substitution reduction
	 * and fiscal profile are fresh, unconfigured objects.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS9() throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			// Only logs a message; the rethrow below keeps the original exception type for the
			// caller.
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		// Runs only if the location lookup succeeded, because every failure path above rethrows.
		try {
			//Recolho a natureza de operacao
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		//Monto a reducao de base:
		ReducaoSubstituicao redSubst	=	new ReducaoSubstituicao();

		//Crio um perfil fiscal
		PerfilFiscal perf = new PerfilFiscal();

		//Monto um percentual de ICMS
		PercentualImpostoComCodigo perc = null;
		// The percentage comes from the registry and is not built here, so a percentage must
		// already be stored under "T1" for this lookup to succeed.
		try {
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T1"));
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		//Crio uma figura fiscal de ICMS
		return new FiguraFiscalICMS("09",	redSubst,	nat,	loc,	perf,	perc,		"T");
	}
	/**
	 * Builds IPI figure "16". It uses getNaturezaOperacao ("512") rather than the "211" nature
	 * used for ICMS. Its percentage is built from the field x10 and does not come from a registry
	 * lookup, so only the location and nature lookups can fail.
	 */
	private FiguraFiscalIPI getFiguraFiscalIPI() throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		// Runs only if the location lookup succeeded; a missing nature surfaces as
		// ExcecaoObjetoInexistente from here.
		try {
			//Recolho a natureza de operacao
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		//Um percentual de IPI
		PercentualImposto	perc	=	new PercentualImposto(x10);
		//Crio uma figura fiscal de IPI
		return new FiguraFiscalIPI("16", nat, loc, perc,	"T");
	}
	/**
	 * Builds ISS figure "17" from the fiscal location and the registry percentage under "S6". No
	 * operation nature is looked up, because the FiguraFiscalISS constructor takes only location,
	 * percentage and a flag.
	 */
	private FiguraFiscalISS getFiguraFiscalISS() throws Exception {
		LocalFiscal loc = null;
		PercentualImpostoComCodigo perc = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		//Monto um percentual de ISS
		try {
			// Throws ExcecaoObjetoInexistente if no percentage is stored under "S6"; it is logged
			// and rethrown as-is.
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("S6"));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		//O tributo ISS tem direito apenas ao percentual 
		//Crio uma figura fiscal de ISS
		return new FiguraFiscalISS("17",	loc,	perc,	"T");
	}
	/**
	 * Builds sample group item "01" with price control '2' and four prices, in order: sale,
	 * second, third and standard. The same x69 value feeds both the sale price and the standard
	 * price, so they always match at 0.69. The second price is 0.43 and the third is zero.
	 */
	private ItemGrupo	getItemGrupo1()	throws Exception {
		CSIBigDecimal			x69		=	new	CSIBigDecimal("0.69");
		
		// Each numbered println marks progress on stdout, so the last checkpoint printed shows
		// which constructor or setter threw.
		System.out.println("ponto1 do item grupo...");
		ItemGrupo	i	=	new ItemGrupo("01");
		System.out.println("ponto1 do item grupo...");
		i.setDescricaoCompacta("BISCOITO RECHEADO GUFS PILAR 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO GUFS PILAR 200 G");
		System.out.println("ponto2 do item grupo...");
		i.setControleEstoque(true);
		System.out.println("ponto3 do item grupo...");
		i.setControleDescricao(false);
		System.out.println("ponto4 do item grupo...");
		i.setControlePreco('2');
		System.out.println("ponto5 do item grupo...");
		Data				d	=	new Data(10,6,1998);
		System.out.println("ponto6 do item grupo...");
		// The sale price and the standard price both carry the same "MT" constant; only the
		// standard price also receives the date d.
		PrecoVenda		pv	=	new PrecoVenda(x69,	new Constante("MT","MATRIZ"));
		System.out.println("ponto7 do item grupo...");
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.43"));
		System.out.println("ponto8 do item grupo...");
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		System.out.println("ponto9 do item grupo...");
		PrecoPadrao		pp	=	new PrecoPadrao(x69,	new Constante("MT","MATRIZ"),	d);
		System.out.println("ponto10 do item grupo...");
		// Positional arguments: swapping pc and pt would store the 0.43 value in the third slot
		// instead of the second.
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		System.out.println("ponto11 do item grupo...");
		i.setPrecos(precos);
		System.out.println("ponto12 do item grupo...");
		return i;
	}
	/**
	 * Same shape as getItemGrupo1 for item "02": sale and standard both 1.21 through the shared
	 * x121, second price 0.89, third price zero.
	 */
	private ItemGrupo	getItemGrupo2()	throws Exception {
		CSIBigDecimal	x121	=	new	CSIBigDecimal("1.21");
		
		ItemGrupo	i	=	new ItemGrupo("02");
		i.setDescricaoCompacta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('2');
		Data				d	=	new Data(10,6,1998);
		PrecoVenda		pv	=	new PrecoVenda(x121,	new Constante("MT","MATRIZ"));
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.89"));
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		PrecoPadrao		pp	=	new PrecoPadrao(x121,	new Constante("MT","MATRIZ"),	d);
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		i.setPrecos(precos);
		return i;
	}
	/**
	 * Item "03" differs from the other two group items in two ways. It uses price control '3', and
	 * its sale price (0.84) and standard price (0.79) are built from separate values, so they
	 * differ.
	 */
	private ItemGrupo	getItemGrupo3()	throws Exception {
		ItemGrupo	i	=	new ItemGrupo("03");
		i.setDescricaoCompacta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('3');
		Data				d	=	new Data(31,8,1998);
		PrecoVenda		pv	=	new PrecoVenda(new CSIBigDecimal("0.84"),	new Constante("MT","MATRIZ"));
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.55"));
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		PrecoPadrao		pp	=	new PrecoPadrao(new CSIBigDecimal("0.79"),	new Constante("MT","MATRIZ"),	d);
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		i.setPrecos(precos);
		return i;
	}
	/**
	 * Returns a new, unsaved location with only its description set. The figure builders use it
	 * only to obtain the key they pass to busca.
	 */
	private LocalFiscal getLocalFiscal() {
		LocalFiscal	loc = new LocalFiscal();
		loc.setDescricao("Local Fiscal Recife");
		return loc;
	}
	/**
	 * Nature "512", used by getFiguraFiscalIPI.
	 */
	private NaturezaOperacao getNaturezaOperacao() {
		NaturezaOperacao	nat = new NaturezaOperacao("512");
		nat.setDescricao("Venda dentro do estado");
		return nat;
	}
	/**
	 * Nature "211", used by getFiguraFiscalICMS9; the figures therefore refer to two different
	 * natures.
	 */
	private NaturezaOperacao getNaturezaOperacao1() {
		NaturezaOperacao	nat = new NaturezaOperacao("211");
		nat.setDescricao("Natureza de operacao teste");
		return nat;
	}
	/**
	 * The ICMS percentage builders differ only in code and rate: "1"=17.00, "2"=12.00, "3"=25.00,
	 * "4"=7.00, "5"=18.00.
	 */
	private PercentualImpostoComCodigo getPercentualICMS1() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("1","ICMS",	new CSIBigDecimal("17.00"));
		return i;
	}
	private PercentualImpostoComCodigo getPercentualICMS2() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("2","ICMS",	new CSIBigDecimal("12.00"));
		return i;
	}
	private PercentualImpostoComCodigo getPercentualICMS3() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("3","ICMS",	new CSIBigDecimal("25.00"));
		return i;
	}
	private PercentualImpostoComCodigo getPercentualICMS4() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("4","ICMS",	new CSIBigDecimal("7.00"));
		return i;
	}
	private PercentualImpostoComCodigo getPercentualICMS5() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("5","ICMS",	new CSIBigDecimal("18.00"));
		return i;
	}
	/**
	 * The only ISS percentage here: code "6" at 16.00.
	 */
	private PercentualImpostoComCodigo getPercentualISS() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("6","ISS",	new CSIBigDecimal("16.00"));
		return i;
	}
	/**
	 * Product type "01", unit modality "UN". Every product type sets the same numeric range, 0 to
	 * 999999; the description text comes from Mensagens under a message key.
	 */
	private TipoProduto getTipoProduto1() throws Exception {
		TipoProduto t = new TipoProduto("01");
		t.setDescricao(Mensagens.getDescricao("INST097"));
		// The range is inclusive at both setter values; for example, 999999 is the largest value
		// passed.
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("UN");
		return t;
	}
	private TipoProduto getTipoProduto2() throws Exception {
		TipoProduto t = new TipoProduto("02");
		t.setDescricao(Mensagens.getDescricao("INST098"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("KG");
		return t;
	}
	private TipoProduto getTipoProduto3() throws Exception {
		TipoProduto t = new TipoProduto("03");
		t.setDescricao(Mensagens.getDescricao("INST099"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("KG");
		return t;
	}
	/**
	 * Type "04" sets the 13-digit limit but no modality, unlike types "01" to "03".
	 */
	private TipoProduto getTipoProduto4() throws Exception {
		TipoProduto t = new TipoProduto("04");
		t.setDescricao(Mensagens.getDescricao("INST100"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		return t;
	}
	/**
	 * Types "05" to "07" set only the description and the 0–999999 range; they have no digit limit
	 * and no modality.
	 */
	private TipoProduto getTipoProduto5() throws Exception {
		TipoProduto t = new TipoProduto("05");
		t.setDescricao(Mensagens.getDescricao("INST101"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}
	private TipoProduto getTipoProduto6() throws Exception {
		TipoProduto t = new TipoProduto("06");
		t.setDescricao(Mensagens.getDescricao("INST102"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}
	private TipoProduto getTipoProduto7() throws Exception {
		TipoProduto t = new TipoProduto("07");
		t.setDescricao(Mensagens.getDescricao("INST103"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}
	/**
	 * Type "08" reuses message key INST100, the same one as type "04", so both get the same
	 * description; it differs by adding modality "UN".
	 */
	private TipoProduto getTipoProduto8() throws Exception {
		TipoProduto t = new TipoProduto("08");
		t.setDescricao(Mensagens.getDescricao("INST100"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("UN");
		return t;
	}
	/**
	 * Runs the installation steps in a fixed order with no catch, so the first ExcecaoErroCAD
	 * stops the run and the later steps are skipped.
	 */
	public void instalarBase()	throws ExcecaoErroCAD	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarBase() ##INICIO##");
		
		CSIDebug.println("\tVou instalar percentual icms...");
		// The percentage, location and nature steps run before the figure step, because the
		// getFigura* builders look these records up and rethrow when one is absent.
		instalarPercentualICMS();
		
		CSIDebug.println("\tVou instalar percentual iss...");
		instalarPercentualISS();
		
		CSIDebug.println("\tVou instalar local fiscal");
		instalarLocalFiscal();
		
		CSIDebug.println("\tVou instalar natureza de operacao");
		instalarNaturezaOperacao();
		
		CSIDebug.println("\tVou instalar figuras fiscais");
		// Figures come before the category steps, and ICMS categories 1–3 are installed before
		// 4–15.
		instalarFigurasFiscais();
		
		CSIDebug.println("\tVou instalar categoria fiscal icms..");
		instalarCategoriaFiscalICMS();
		
		CSIDebug.println("\tVou instalar categoria fiscal icms pdv..");
		instalarCategoriaFiscalIcmsPDV();
		
		CSIDebug.println("\tVou instalar outras categorias fiscais...");
		instalarOutrasCategoriasFiscais();
		
		CSIDebug.println("\tVou instalar as unidades de quantidade...");
		instalarUnidadeQtde();
		
		CSIDebug.println("\tVou instalar as unidades de embalagem...");
		instalarUnidadeEmbalagem();
		
		CSIDebug.println("\tVou instalar tipo produto...");
		instalarTipoProduto();
		

		
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarBase() ##FIM##");
		
	}
	/**
	 * Includes ICMS categories 1, 2 and 3 inside a single transaction opened on the products bank
	 * before the first inclusion and committed after the last.
	 */
	private void instalarCategoriaFiscalICMS() throws ExcecaoErroCAD {
		//Instalando as categorias fiscais de ICMS:
		CSIDebug.println("vai instalar CategoriaFiscalICMS");
		
		// The outer catch handles ExcecaoCADFatal from obtaining the category registry on the next
		// line. Any failure inside the inner try, including ExcecaoCADFatal, falls into the inner
		// catch(Exception) instead.
		try {
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();
			try {
				// Opened before any inclusion so that all three share one transaction; the 7 is
				// passed as given.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				
				CSIDebug.println("vai incluir CategoriaFiscalICMS1");
				cadastroCategoria.inclui(getCategoriaFiscalICMS1());
				CSIDebug.println("vai incluir CategoriaFiscalICMS1...OK");
				cadastroCategoria.inclui(getCategoriaFiscalICMS2());
				CSIDebug.println("vai incluir CategoriaFiscalICMS2...OK");
				cadastroCategoria.inclui(getCategoriaFiscalICMS3());
				CSIDebug.println("vai incluir CategoriaFiscalICMS3...OK");
				
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e) {
				// Whatever failed inside the transaction, the caller gets a new ExcecaoErroCAD
				// wrapping an ExcecaoLocal with this fixed message; the original exception is not
				// attached.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		} catch (ExcecaoCADFatal e) {
			// Only a fatal error from fetching the category registry reaches here, wrapped so the
			// method's single declared type is kept.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Instalei CategoriaFiscalICMS com sucesso !!!");
	}
	/**
	 * Includes ICMS categories 4 to 15, twelve records, in one transaction on the products bank;
	 * the error handling matches instalarCategoriaFiscalICMS.
	 */
	private void instalarCategoriaFiscalIcmsPDV() throws ExcecaoErroCAD {
		CSIDebug.println("\t#### InstaladorBaseDadosRNOpcional.instalarCategoriaFiscalIcmsPDV() ##INICIO##");
		
		try {
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();
			try {
				// One transaction spans all twelve inclusions, which go in ascending order from 4
				// to 15.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				
				CSIDebug.println("\tInstalando categoria 4");
				cadastroCategoria.inclui(getCategoriaFiscalICMS4());
				CSIDebug.println("\tInstalando categoria 5");
				cadastroCategoria.inclui(getCategoriaFiscalICMS5());
				CSIDebug.println("\tInstalando categoria 6");
				cadastroCategoria.inclui(getCategoriaFiscalICMS6());
				CSIDebug.println("\tInstalando categoria 7");
				cadastroCategoria.inclui(getCategoriaFiscalICMS7());
				CSIDebug.println("\tInstalando categoria 8");
				cadastroCategoria.inclui(getCategoriaFiscalICMS8());
				CSIDebug.println("\tInstalando categoria 9");
				cadastroCategoria.inclui(getCategoriaFiscalICMS9());
				CSIDebug.println("\tInstalando categoria 10");
				cadastroCategoria.inclui(getCategoriaFiscalICMS10());
				CSIDebug.println("\tInstalando categoria 11");
				cadastroCategoria.inclui(getCategoriaFiscalICMS11());
				CSIDebug.println("\tInstalando categoria 12");
				cadastroCategoria.inclui(getCategoriaFiscalICMS12());
				CSIDebug.println("\tInstalando categoria 13");
				cadastroCategoria.inclui(getCategoriaFiscalICMS13());
				CSIDebug.println("\tInstalando categoria 14");
				cadastroCategoria.inclui(getCategoriaFiscalICMS14());
				CSIDebug.println("\tInstalando categoria 15");
				cadastroCategoria.inclui(getCategoriaFiscalICMS15());
				
				// Reached only if all twelve inclusions succeed; any exception before it goes to
				// the catch below with the fixed message.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarCategoriaFiscalIcmsPDV() ##FIM##");
	}
	//Instalacao dos eventos e status
	private void instalarEventosStatus() throws ExcecaoErroCAD {
		// Creates nine status events, ES01 to ES09, each with setPrecisaLimite(true), and includes
		// them in order within one transaction on the operations bank. Every event is built before
		// any inclusion begins.
		try {
			//Recolhendo o cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			System.out.println("Recuperei o cadastro de eventos...");
			try {
				// Uses the operations bank, not the products bank used by the category steps.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
				
				System.out.println("Criando os eventos de status...");
				EventoDeStatus ev1 = new EventoDeStatus("ES01");
				ev1.setDescricao("Valor Acumulado");
				ev1.setPrecisaLimite(true);
				System.out.println("Criei o 1o");
				
				EventoDeStatus ev2 = new EventoDeStatus("ES02");
				ev2.setDescricao("Passagens");
				ev2.setPrecisaLimite(true);
				System.out.println("Criei o 2o");
				
				EventoDeStatus ev3 = new EventoDeStatus("ES03");
				ev3.setDescricao("Constam Ocorrências");
				ev3.setPrecisaLimite(true);
				System.out.println("Criei o 3o");
				
				EventoDeStatus ev4 = new EventoDeStatus("ES04");
				ev4.setDescricao("EventoDeStatus1");
				ev4.setPrecisaLimite(true);
				System.out.println("Criei o 4o");
				
				EventoDeStatus ev5 = new EventoDeStatus("ES05");
				ev5.setDescricao("EventoDeStatus2");
				ev5.setPrecisaLimite(true);
				System.out.println("Criei o 5o");
				
				EventoDeStatus ev6 = new EventoDeStatus("ES06");
				ev6.setDescricao("EventoDeStatusCheque1");
				ev6.setPrecisaLimite(true);
				System.out.println("Criei o 6o");
				
				EventoDeStatus ev7 = new EventoDeStatus("ES07");
				ev7.setDescricao("EventoDeStatusCheque2");
				ev7.setPrecisaLimite(true);
				System.out.println("Criei o 7o");
				
				EventoDeStatus ev8 = new EventoDeStatus("ES08");
				ev8.setDescricao("UltrapassagemLimPassagensRecGen");
				ev8.setPrecisaLimite(true);
				System.out.println("Criei o 8o");
				
				EventoDeStatus ev9 = new EventoDeStatus("ES09");
				ev9.setDescricao("UltrapassagemValAcumuladoRecGen");
				ev9.setPrecisaLimite(true);
				System.out.println("Criei o 9o");
				
				// Inclusion order matches creation order, ev1 through ev9; the "Inclui" lines show
				// how far inclusion got before a failure.
				System.out.println("Agora vou incluir");
				cadastroEventos.inclui(ev1);
				System.out.println("Inclui o 1o");
				cadastroEventos.inclui(ev2);
				System.out.println("Inclui o 2o");
				cadastroEventos.inclui(ev3);
				System.out.println("Inclui o 3o");
				cadastroEventos.inclui(ev4);
				System.out.println("Inclui o 4o");
				cadastroEventos.inclui(ev5);
				System.out.println("Inclui o 5o");
				cadastroEventos.inclui(ev6);
				System.out.println("Inclui o 6o");
				cadastroEventos.inclui(ev7);		
				System.out.println("Inclui o 7o");
				cadastroEventos.inclui(ev8);
				System.out.println("Inclui o 8o");
				cadastroEventos.inclui(ev9);
				System.out.println("Inclui o 9o");
				
				// Reached only after all nine inclusions succeed.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
			}
			catch (ExcecaoStringInvalido f) {
				// Only ExcecaoStringInvalido and ExcecaoLocal are wrapped into ExcecaoErroCAD
				// here; any other exception type propagates unchanged.
				throw new	ExcecaoErroCAD(f);
			}
			catch (ExcecaoLocal f) {
				throw new	ExcecaoErroCAD(f);
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei Eventos de status com sucesso !!!");
	}
}
