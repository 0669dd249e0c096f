/*
 * Builds a point-of-sale configuration for a store and saves it into the store's main component
 * group. instalarGruposComponentes makes sure that group exists, looking it up by the store code
 * with a 0 appended and creating it if the lookup fails. criaConfiguracaoGrupoLoja needs that
 * group to exist already, because a failed lookup there becomes an ExcecaoErroCAD. It builds a
 * ConfPDV through criaConfPDVGrupoLoja and swaps it in for any entry with the same key. Both
 * public methods work inside a transaction on the component configuration register and wrap CAD
 * exceptions in ExcecaoErroCAD.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
Implementa métodos para instalar a configuração do PDV.
*/
public class InstaladorConfPDV {
    /**
     * Register hub behind getConcentrador; it supplies the group, event and configuration
     * registers and the transaction used by the public methods.
     */
    private ConcentradorCadastrosComponente concentrador;
    private String nomeLoja;


    //*******************loja******************************************

    /**
    Cria a ConfPDV para o componente GrupoLoja

    @param codigoLoja Código da loja
    @exception  ExcecaoErroCAD o CAD retornou erro
    */
    public void criaConfiguracaoGrupoLoja(String codigoLoja) throws ExcecaoErroCAD {
		CSIDebug.println("Criei configuração para o Grupo Loja INICIO!!!", 2);

		// The returned configuration can be null or only partly filled, because
		// criaConfPDVGrupoLoja prints its failures and does not throw them.
		ConfPDV confGeralPDV = criaConfPDVGrupoLoja("TECLADO IBM");

		try {
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			// Opens the transaction that the commit after atualiza closes; the lookup, replacement
			// and update below all run inside it.
			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);

			System.out.println("---> CHAVE DO GRUPO A BUSAR -> " + codigoLoja + 0);
			// The group key is the store code followed by the digit 0, so store code "12" looks up
			// group "120".
			GrupoComponente principal = cadastroGrupos.busca(new ChaveString(codigoLoja + 0));

			// Remove qualquer configuração anterior
			try {
				// Removes any configuration already stored under the new one's key, ignoring every
				// failure (including its absence), so the inclusion below adds it afresh.
				principal.excluiConfGeralComponente(new ChaveString(confGeralPDV.getChaveString()));
			} catch (Exception ex) {
			}

			System.out.println("Vai incluiConfGeralComponente=" + confGeralPDV);
			principal.incluiConfGeralComponente(confGeralPDV);

			// Writes the changed group back to the register before the commit makes it permanent.
			cadastroGrupos.atualiza(principal);
			getConcentrador().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADOpcaoInvalida ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoJaExistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoInexistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoErroCAD ec) {
			throw ec;
		}

		CSIDebug.println("Criei configuração para o Grupo Loja com sucesso !!!", 2);
	}

    /**
    Cria Configuração Geral de Componente para Grupo de Loja.

    @param tipoTeclado identificação do tipo do teclado
    */
    private ConfPDV criaConfPDVGrupoLoja(String tipoTeclado) {
		CSIDebug.println("#### InstaladaorConfPDV.criaConfPDVGrupoLoja(String) ##INICIO##", 1);

		// Stays null if a failure happens before the ConfPDV is constructed, and that null is what
		// gets returned.
		ConfPDV confPDV = null;
		Loja loja = null;
		boolean perifericosVirtuais = false;
		boolean limpaCmos = false;
		String sep = java.io.File.separator;
		;
		new ParametrosInternacionalizacao();

		try {
			String codigoLoja = ConstantesLoja.getDescricao("codigoLoja");

			// Stays 0 when the store is not found, and the communication settings below are then
			// built with port 0.
			int portaLoja = 0;
			Loja lojaClonada = null;
			try {

				// Uses a separate local register hub with its own transaction for the store
				// lookup, apart from the field used elsewhere.
				ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
				System.out.println("InstaladorConfPDV :: Buscando Loja a parti do Codigo:" + codigoLoja);
				concentrador.getCadastroBancoLojas();
				concentrador.getCadastroLoja();
				concentrador.getCadastroBancoLojas().beginTransaction(6);
				loja = concentrador.getCadastroLoja().busca(new ChaveString(codigoLoja));
				concentrador.getCadastroBancoLojas().commitTransaction();
				portaLoja = loja.getPortaSPLoja();

				System.out.println("Porta da Loja=" + portaLoja);
				System.out.println("Codigo da Loja=" + loja.getCodigo());

				lojaClonada = (Loja) ObjetoClonavel.clone(loja);
			} catch (ExcecaoObjetoInexistente eoi) {
				System.out.println("**********************************************");
				System.out.println("A Loja " + codigoLoja + " não está cadastrada no banco");
				System.out.println("**********************************************");
				eoi.printStackTrace();
			} catch (ExcecaoCADTransacaoEmAndamento ecd) {
			} catch (ExcecaoCADOpcaoInvalida ecd) {
			}


			ConjuntoArquivoSistema conjuntoArquivoSistema0 = new ConjuntoArquivoSistema();
			// populando parâmetros Padrão de Comunicacao
			ConfComunicacao confComunicacao0 =
				new ConfComunicacao(
					10,
					10,
					100,
					"spServer",
					portaLoja,
					"ServidorComponentesSP",
					"192.168.1.216",
					3001,
					sep,
					"p2k",
					"k2p",
					"spServer",
					21,
					conjuntoArquivoSistema0);

			// Paths are joined with the platform separator, so on Unix this gives
			// "/p2k/backupTLog".
			confComunicacao0.setBaseArquivosBackup(sep + "p2k" + sep + "backupTLog");
			confComunicacao0.setDiretorioLocal(sep + "p2k" + sep + "bin" + sep);
			confComunicacao0.setDiretorioLote(
				File.separator
					+ "p2k"
					+ File.separator
					+ "ftp"
					+ File.separator
					+ "sp"
					+ File.separator
					+ "download"
					+ File.separator
					+ "batch");

			// These directories are given as path segments, not as a joined string like the batch
			// directory above.
			confComunicacao0.setDiretorioConfiguracao(new String[] { "ftp", "sp", "download", "batch" });


			confComunicacao0.setDiretorioBases(new String[] { "ftp", "sp", "download", "database", "main" });

			// Uses "p2ksp" as the home directory when getDiretorioHome gives null.
			String dirHome;
			if (getDiretorioHome() != null)
				dirHome = getDiretorioHome();
			else
				dirHome = "p2ksp";
			String nomeLoja;
			if (getNomeLoja() != null)
				nomeLoja = getNomeLoja();
			else
				nomeLoja = codigoLoja;
			// The upload path starts with the home directory only when one is set. With store name
			// "12" it is {home, "sp_lj12", "database", "backup"}, and without a home it is
			// {"sp_lj12", "database", "backup"}.
			if (getDiretorioHome() != null)
				confComunicacao0.setDiretorioUpload(
					new String[] { dirHome, "sp_lj" + nomeLoja, "database", "backup" });
			else
				confComunicacao0.setDiretorioUpload(new String[] { "sp_lj" + nomeLoja, "database", "backup" });
			CSIDebug.println("InstaladorConfPDV::criaConfPDVGrupoLoja - diretorioUpload = " + confComunicacao0.getDiretorioUpload(), 2);

			confComunicacao0.setCaminhoArquivosLocais(null);
			confComunicacao0.setTempoSleepProcessoRecInformacoes(100);
			confComunicacao0.setCaminhoArquivosLocaisDisponiveis(null);

			// The ConfPDV is given this copy of the store, not the loja object that came from the
			// register.
			lojaClonada = (Loja) ObjetoClonavel.clone(loja);

			CSIDebug.println("\tloja recuperada do banco", 2);

			// The default currency has rate 1.00, and its code heads the list of currency codes
			// set below.
			Moeda moeda = new Moeda("Real", Moeda.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.00"));
			moeda.setDescricao("Real brasileiro");
			moeda.setNomePlural("Reais");
			moeda.setNomeFracao("Centavo");
			moeda.setNomeFracaoPlural("Centavos");

			CSIDebug.println("=============>>>>>>>>>trace 1", 2);

			// Lists the codes of all four currencies set up here: the default one plus the three
			// added through incluiOutraMoeda.
			VetorString codigos = new VetorString();
			codigos.incluiArray(new String[] { "001", "002", "003", "004" });

			CSIDebug.println("=============>>>>>>>>>trace 1.1", 2);

			// The event register comes from the field hub, not from the local hub used for the
			// store lookup.
			confPDV =
				new ConfPDV(
					"PDV Frente de Loja",
					"01",
					1,
					confComunicacao0,
					lojaClonada,
					getConcentrador().getCadastroEventos(),
					moeda);
			System.out.println("=============>>>>>>>>>uso fundo troco " + getUsoFundoTroco());
			// A rejected value is ignored, so the ConfPDV keeps whatever change-fund usage it had
			// before.
			try {
				confPDV.setUsoFundoTroco(getUsoFundoTroco());
			} catch (ExcecaoStringInvalido ex) {
			};
			System.out.println("=============>>>>>>>>>valor default fundo troco " + getValorDefaultFundoTroco());
			// An invalid default change-fund value is also ignored and leaves the previous value
			// in place.
			try {
				confPDV.setValorFundoTroco(getValorDefaultFundoTroco());
			} catch (ExcecaoValorInvalido ex) {
			};

			CSIDebug.println("=============>>>>>>>>>trace 1.4", 2);

			confPDV.setQtdMaximaInteracoesLogin(30);

			confPDV.setLocalizacao("PDV Frente de Loja");

			CSIDebug.println("=============>>>>>>>>>trace 1.5", 2);

			confPDV.setMoedaPadrao(moeda);
			CSIDebug.println("=============>>>>>>>>>trace 1.6", 2);

			confPDV.setCodigosMoedas(codigos);
			CSIDebug.println("=============>>>>>>>>>trace 2", 2);
			// The names of the extra currencies come from message keys, so their text depends on
			// the loaded message resources; only codes, symbols and rates are fixed here.
			moeda =
				new Moeda(Mensagens.getDescricao("INST049"), "002", "US$", new CSIBigDecimal("1.90"));

			CSIDebug.println("=============>>>>>>>>>trace 2.1", 2);

			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			CSIDebug.println("=============>>>>>>>>>trace 2.2", 2);

			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			CSIDebug.println("=============>>>>>>>>>trace 2.3", 2);

			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			CSIDebug.println("=============>>>>>>>>>trace 2.4", 2);

			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			CSIDebug.println("=============>>>>>>>>>trace 2.5", 2);
			confPDV.incluiOutraMoeda(moeda);
			CSIDebug.println("=============>>>>>>>>>trace 2.6", 2);

			moeda =
				new Moeda(Mensagens.getDescricao("INST054"), "003", "L$", new CSIBigDecimal("3.10"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			confPDV.incluiOutraMoeda(moeda);

			moeda =
				new Moeda(Mensagens.getDescricao("INST059"), "004", "\200", new CSIBigDecimal("2.00"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			confPDV.incluiOutraMoeda(moeda);

			confPDV.setCodigoLoja(codigoLoja);

			// Sets the maximum item quantity to 9999.
			confPDV.setQuantidadeMax(new CSIBigDecimal("9999"));
			System.out.println("=============>>>>>>>>>Qtd Max itens: " + confPDV.getQuantidadeMax());

			// Maps the sales mode parameter to a label data type: "1" gives price without
			// decimals, "2" price with decimals, "3" quantity. Any other value leaves the type
			// unset, and any exception is only printed.
			try {
				String tipoDadoEtiqueta = ParametrosGeraisPDV.getDescricao("MODALIDADE_VENDA_PRODUTO").trim();

				if (tipoDadoEtiqueta.equals("1")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para PRECO");
					confPDV.setTipoDadoEtiqueta("preco_sem_decimais");
				} else if (tipoDadoEtiqueta.equals("2")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para PRECO_DECIMAL");
					confPDV.setTipoDadoEtiqueta("preco_com_decimais");
				} else if (tipoDadoEtiqueta.equals("3")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para QUANTIDADE");
					confPDV.setTipoDadoEtiqueta("quantidade");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			CSIDebug.println("Criei Configuração do PDV ", 2);
		} catch (Exception e) {
			// Any failure while building is printed and answered with a rollback on the field
			// hub's store register, with rollback errors ignored. The method still returns what
			// was built so far.
			try {
				getConcentrador().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception exxx) {
			}
			e.printStackTrace();
		}

		CSIDebug.println("#### InstaladaorConfPDV.criaConfPDVGrupoLoja(String) ##FIM##", 1);
		return confPDV;
	}

    /**
    Garante que o grupo principal de componentes da loja exista no cadastro.

    @param codigoLoja Código da loja
    @exception  ExcecaoErroCAD o CAD retornou erro
    */
    public void instalarGruposComponentes(String codigoLoja) throws ExcecaoErroCAD {
		CSIDebug.println("Vou instalar os novos grupos e componentes");

		try {
			CSIDebug.println("Vou pegar o cadastro...");
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			getConcentrador().getCadastroComponentes();
			CSIDebug.println("Obtive o cadastro.");
			// Opens a transaction that covers both the lookup and the possible creation of the
			// group.
			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);
			GrupoComponente principal = null;

			try {
				// The group is looked up with the same code-plus-0 key that
				// criaConfiguracaoGrupoLoja uses.
				principal =
					getConcentrador().getCadastroGrupoComponentes().busca(
						new ChaveString(codigoLoja + 0));
			} catch (ExcecaoObjetoInexistente eoie) {
				// Only when the lookup fails is a new group built from the store code and added to
				// the register. An existing group is left untouched, so calling this again does
				// not duplicate it.
				principal = new GrupoComponente(0, codigoLoja);
				principal.setDescricao("Loja");
				principal.setDescricaoCompleta("Componentes da Loja");
				cadastroGrupos.inclui(principal);
			}

			getConcentrador().getCadastroBancoConfComponente().commitTransaction();

		} catch (ExcecaoCADFatal ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADOpcaoInvalida ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoJaExistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		}

		CSIDebug.println("Instalei Grupo de Componentes com sucesso !!!");
	}

}
