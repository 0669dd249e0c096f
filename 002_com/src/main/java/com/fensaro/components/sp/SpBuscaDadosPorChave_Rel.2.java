package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.produtos.DadosItemGrupo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 <p>Nome: BuscaDadosPorChave_Rel</p>
 <p>Implementação do componente BuscaDadosPorChave_Rel. Componente
 que define os serviços para a busca de dados através da sua chave.</p>
 <p>Assunto: Relacionamentos</p>
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave
{
    private boolean realizaControleAcesso = false;
    private IntRepositorioLojas repositorioLojas;

    /**
     * The finders are shared instances obtained from getMyInstance, and every delegating method
     * below forwards the session to them unchanged.
     */
    private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();
    private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();
    private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();
    private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal.getMyInstance();
    private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento.getMyInstance();
    private BuscadorDadosCategoriaFiscal buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
    private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
    private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto.getMyInstance();
    private BuscadorDadosLayout buscLayout = BuscadorDadosLayout.getMyInstance();
    private BuscadorDadosUnidadeQtdProduto buscQtdProduto = BuscadorDadosUnidadeQtdProduto.getMyInstance();
    private BuscadorDadosUnidadeEmbalagem buscUnidade = BuscadorDadosUnidadeEmbalagem.getMyInstance();

    /**
     * Método de negócio que atende a solicitação de obtenção dos dados a respeito
     * das configurações do SP Client.
     * @return configurações do SP Client
     * @throws ExcecaoLocal
     */
    public ConfSpServers buscaConfSP() throws ExcecaoLocal
    {


        // The configuration is read fresh from the template on every call; nothing is cached in
        // this component.
        ConfSpServers resultado = null;
        TemplateConfSpServers template = new TemplateConfSpServers();
        resultado = template.readConfSpServers();

        return resultado;
	}

    /**
     * Método de negócio que atende a solicitação de obtenção dos dados a respeito
     * das configurações do SP Server.
     * @param sessao Objeto de informações de sessão
     * @return configurações do SP Server
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoLocal
     */
    public ConfSpServers buscaConfSP(SessaoComponente sessao)
    throws ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoLocal
    {
        // This is the same read as the overload without a session. The session is not used to
        // filter or authorize the result.
        TemplateConfSpServers template = new TemplateConfSpServers();
        return template.readConfSpServers();
    }

    public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(ChaveString chave,SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaConstanteBDUnidadeEmbalagem");
        return buscUnidade.buscaConstanteBDUnidadeEmbalagem(chave,sessao);
    }

    public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidadeProduto(ChaveString chave,SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaConstanteBDUnidadeQuantidadeProduto");
        return buscQtdProduto.buscaConstanteBDUnidadeQuantidadeProduto(chave,sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de
     * uma categoria fiscal.
     * @param codigo Código de negócio para a categoria fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da categoria fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
        RemoteException
    {
        CSIDebug.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDadosCategoriaFiscal");
        return buscCatFiscal.buscaDadosCategoriaFiscal(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
	 * componente.
     *
     * @param chave C&oacute;digo da loja + n&uacute;mero do componente a ser
	 * pesquisado
     * @param sessao Objeto que cont&eacute;m informa&ccedil;&atilde;o sobre o processo
	 * de autentica&ccedil;&atilde;o do usu&aacute;rio, como c&oacute;digo de funcionário
	 * autorizador
     * @return Objeto de transferência contendo dados de configuração do componente
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosConfComponente buscaDadosConfComponente(String chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		try {
			CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponente() -> "
					+ "Vou buscar os dados. = " + chave, 3);
        // The key is wrapped as a ChaveString and only the data part of the generic result is
        // returned, cast to the component configuration type.
        DadosConfComponente dadosConf =
			 (DadosConfComponente)buscaConfComponente(new ChaveString(chave),sessao).getDados();
			CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponente() -> "
					+ "Busquei os dados.", 3);
        return dadosConf;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		}
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * estado operacional.
     * @param chave Chave que identifica o objeto de dados de um estado
     *      operacional para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do estado de operações
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        return (DadosEstadoMacroOperacaoDesacoplado)buscaEstadoMacroOperacao(chave,sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * Evento.
     * @param chave código do Evento para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do Evento
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosEventos buscaDadosEventos(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        return (DadosEventos)buscaEvento(new ChaveString(chave),sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * figura fiscal.
     * @param codigo Código negócio para a figura fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com as informações da figura fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosFiguraFiscal buscaDadosFiguraFiscal(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
        RemoteException
    {
        CSIDebug.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDadosFiguraFiscal");
		return buscFigFiscal.buscaDadosFiguraFiscal(codigo, sessao);
	}

    /**
     * Método de negócio que atende a solicitação de consulta às informações sobre
     * as funções de usuário que possui determinado perfil.
     * @param chave Chave de identificação do objeto de dados de função de usuário
     * @param sessao Objeto de informações de sessão
     * @return Dados cadastrais da função
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosFuncoes buscaDadosFuncaoUsuario(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        return (DadosFuncoes) buscaFuncaoUsuario(new ChaveString(chave),sessao).getDados();
    }

    /**
     * Método base para implementação do método de negócio que atende a solicitação
     * de consulta às informações relativas a um grupo de teste de componentes.
     *
     * @param chave Chave de identificação do objeto de dados de grupo de testes
     * de componentes
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com dados da consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosGrupoComponente buscaDadosGrupoComponente(String chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		try {
			CSIDebug.println("SpConsultaDados:buscaDadosGrupoComponente() -> "
					+ "Vou buscar os dados.", 3);
            // Unlike the tree variant, this returns the group as stored, without lot numbers on
            // its components.
            DadosGrupoComponente dadosGrp =
				 (DadosGrupoComponente) buscaGrupoComponente(new ChaveString(chave),sessao).getDados();

            return dadosGrp;

		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		}
    }//end: buscaDadosGrupoComponente(chave, sessao)

    /**
     * Método base para implementação do método de negócio que atende a solicitação
     * de consulta às informações relativas a um grupo de teste de componentes.
     * [Se o componente fornecido é o ROOT, retorna toda a arvore]
     *
     * @param chave Chave de identificação do objeto de dados de grupo de testes
     * de componentes
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com dados da consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        try {
            System.out.println("SpConsultaDados:buscaGrupoComponenteTodaArvore() -> "
                + "Vou buscar os dados.");
            DadosGrupoComponente dadosGrp =
                 (DadosGrupoComponente) buscaGrupoComponenteTodaArvore(new ChaveString(chave),sessao).getDados();
            // Each component of the tree is enriched with the last lot processed today. It is
            // rebuilt into a new vector in the same order as the original.
            Vector vtComp = dadosGrp.getComponentes().getValor();
            DadoVetor dadoVetor = new DadoVetor();
            Vector v = new Vector();
            Enumeration enumer = vtComp.elements();
            while(enumer.hasMoreElements()){
                DadosConfComponente dadosConf = (DadosConfComponente) enumer.nextElement();

                // The lot lookup key is the store code followed directly by the component number,
                // with no separator, matching the key form used by buscaDadosConfComponente.
                String chaveComp = dadosConf.getCodigoLoja().getValor() + dadosConf.getNumero().getValor();
                // One lot lookup is made per component, so the cost grows with the size of the
                // tree. A missing component here aborts the whole call through the catch blocks
                // below.
                int ula = buscaNumerosLoteComponente(new ChaveString(chaveComp),sessao).getULAHoje();
                // The status object is updated in place, so the value is also visible through the
                // original component entry.
                dadosConf.getStatus().setUltimoLoteProcessado(ula);
                v.add(dadosConf);
            }
            // The group's component list is replaced by the new vector. The returned group is
            // therefore the same object that was loaded, now carrying the lot numbers.
            dadoVetor.setValor(v);
            dadosGrp.setComponentes(dadoVetor);
            return dadosGrp;

        } catch (ExcecaoObjetoInexistente e) {
            // Each failure is logged and rethrown unchanged, so callers still receive the original
            // exception type.
            e.printStackTrace();
            throw e;
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            throw e;
        }
        catch (ExcecaoEventoNaoAutorizado e) {
            e.printStackTrace();
            throw e;
        }
    }//end: buscaDadosGrupoComponenteArvore(chave, sessao)

    /**
     * Método de negócio que atende a solicitação de consulta às informações relativas
     * a um item de grupo.
     * @param chave Chave para identificar o objeto de dados cadastrais do item de grupo
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com as informações cadastrais obtidas da
     * consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosItemGrupo buscaDadosItemGrupo(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        return  (DadosItemGrupo)buscaItemGrupo(new ChaveString(chave),sessao).getDados();
    }

	/**
	 * Consulta as informações de um layout de impressão.
	 * @param chave Chave de identificação do layout
	 * @param sessao Objeto de informações de sessão
	 * @return objeto de transferência com dados do layout
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public DadosLayout buscaDadosLayout(String chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosLayout");
		return buscLayout.buscaDadosLayout(chave,sessao);
	}

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * local fiscal.
     * @param codigo Código de negócio para o local fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do local fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String codigo, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			RemoteException
    {
        return buscLocFisc.buscaDadosLocalFiscal(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações cadastrais
     * de uma loja.
     * @param chave Chave de identificação da loja
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com os dados da loja
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosLoja buscaDadosLoja(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        DadosLoja dadosLoja =  (DadosLoja)buscaLoja(new ChaveString(chave),sessao).getDados();

        // Completa os dados com o sequencial do mapa resumo ECF, quando existir
        try {
            // The resumo ECF sequential completes the store data. A value of -1 or less means no
            // sequential exists, and the field is then left as loaded.
            long seq = FabricaDALEP.getCadastroResumoMapaResumoECF().consultaSequencial(chave.toString());
            if(seq > -1){
                DadoLong dadoLong = new DadoLong();
                dadoLong.setValor(seq);
                dadosLoja.setNumMapaResumo(dadoLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dadosLoja;
    }

    /**
     * Método de negócio que atende a solicitação de consulta de dados de uma loja através do CNPJ.
     *
	 * @param cgc CNPJ para pesquisa
     * @param sessao Objeto que contém informação sobre o processo de autenticação do usuário,
     * como código de funcionário autorizador
     * @return Objeto de transferência com os dados obtidos da consulta
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao)
    throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {

        // Without the store repository neither lookup can run. The failure is reported as
        // ExcecaoErroCAD before any authorization check.
        if(repositorioLojas == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		// Authorization is checked only when realizaControleAcesso is set. It is false unless
		// changed elsewhere, so by default no event check is made.
		if(realizaControleAcesso)
		{
			// Verifica se a função exercida pelo usuário está autorizada para o evento
			String evento;
			try {
				// Both store lookups build the same event from these two numbers, so they are
				// authorized together.
				evento = montaEvento(4, 53);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			// Authorization uses the function the user is currently exercising, taken from the
			// session.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				// A refused operation is reported with code "OP001".
				if(!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		/* No útimo passo, chama o método do DAL (Data Access Layer)
		 * que irá requisitar os dados ao banco
		 */
		DadosLoja resultado = null;
		try{
				// A store that does not exist surfaces as ExcecaoObjetoInexistente, passed on
				// unchanged.
				resultado = repositorioLojas.buscaDadoPorCGC(cgc);
		} catch(ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		return resultado;
	}//end: buscaDadosLojaPorCGC(cgc, sessao)


	/**
	 * Método de negócio que atende a solicitação de consulta de dados de uma loja através da Inscrição Estadual.
	 * @param inscrEst String para pesquisa
	 * @param sessao Objeto que contém informação sobre o processo de autenticação do usuário,
	 * como código de funcionário autorizador
	 * @return Objeto de transferência com os dados obtidos da consulta
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoObjetoInexistente
	 */
	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{

		if(repositorioLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		// This follows the same access check and event as the search by CNPJ.
		if(realizaControleAcesso)
		{
			// Verifica se a função exercida pelo usuário está autorizada para o evento
			String evento;
			try {
				evento = montaEvento(4, 53);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		/* No útimo passo, chama o método do DAL (Data Access Layer)
		 * que irá requisitar os dados ao banco
		 */
		DadosLoja resultado = null;
		try{
			resultado = repositorioLojas.buscaDadoPorInscrEst(inscrEst);
		} catch(ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		return resultado;
	}//end: buscaDadosLojaPorInscrEst(inscrEst, sessao)

	/**
	 * Método de negócio que atende a solicitação de consulta às informações cadastrais de um
	 * mercadológico.
	 * @param chave Chave de identificação do mercadológico
	 * @param sessao Objeto de informações de sessão
	 * @return Objeto de transferência com os dados referentes ao mercadológico
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
    public DadosMercadologico buscaDadosMercadologico(String chave, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
		CSIDebug.println("SpBuscaDadosPorChave_Rel.buscaDadosMercadologico() -> "
				+ "Vou buscar os dados.", 3);
        DadosMercadologico merc =  (DadosMercadologico)buscaMercadologico(new ChaveString(chave),sessao).getDados();
        
        // If we have fiscal data
        if (((merc != null) && (merc.getCategoriaFiscal() != null)) && (merc.getCategoriaFiscal().getDescricao() != null))
        {
            String descCat = merc.getCategoriaFiscal().getDescricao();
            CSIDebug.println("SpBuscaDadosPorChave_Rel.buscaDadosMercadologico() -> " +
                    "DESCRICAO=" + descCat, 3);
            // Start of the tax list
            int pos = descCat.indexOf("[");
            int indice = pos;
            String descricaoCat = "";
            
            // *[XXX - 99,  YYY, ZZZ - 77]
            String descTemp = descCat;
            
            // Get ICMS position
            // *[XXX*99,  YYY, ZZZ*77]
            int indTemp = descTemp.indexOf("-");
            
            if (indTemp != -1)
            {
                // descTemp is a working copy in which each consumed '-' or ',' is overwritten with
                // '*'. The length never changes, so every index found in descTemp also points at
                // the same character in descCat.
                descTemp = descTemp.substring(0, indTemp) + "*" + descTemp.substring(indTemp+1,descTemp.length());
                
                if (pos != -1)
                {
                    // get ,
                    int posVirgula = descTemp.indexOf(",");
                    while (posVirgula != -1)
                    {
                        // The next unconsumed '-' separates an entry's name from its value. The
                        // name is copied from descCat between the previous separator (pos) and
                        // this '-'.
                        int posInicioPerc = descTemp.indexOf("-");
                        
                        // The character just before the comma decides the kind of entry. A
                        // trailing '&' marks a numeric percentage; anything else is read as a
                        // situation code.
                        char c = descTemp.charAt(posVirgula -1);
                        
                        // if we process ICMS
                        if (c == '&')
                        {
                            // The percentage is the text between the '-' and the '&'. For "ICMS -
                            // 18&," the substring is " 18", which is trimmed and formatted with
                            // the session's locale. Text that is not a number makes the
                            // CSIBigDecimal constructor fail and aborts the whole lookup.
                            int posFimPercent = posVirgula -1;
                            String descAux = descTemp.substring(posInicioPerc +1,posFimPercent);
                            CSIBigDecimal valorPerc = new CSIBigDecimal (descAux.trim());
                            descricaoCat += descCat.substring(pos+1, posInicioPerc + 1) +
                                            (sessao.getParametrosInternacionalizacao().formataPercentualSimples(valorPerc)) + ", ";
                        }
                        // process IPI/ST
                        else
                        {
                            // The situation code is the trimmed text between the '-' and the ','.
                            // "F" and "N" select their own message keys, and every other value
                            // falls back to the exempt key.
                            String descAux = descTemp.substring(posInicioPerc +1,posVirgula);
                            String cte = "";
                            if (descAux.trim().equals("F"))
                                cte = "FIGURA_SIT_TRIB_FONTE";
                            else if (descAux.trim().equals("N"))
                                cte = "FIGURA_SIT_NAO_TRIB";
                            else
                                cte = "FIGURA_SIT_ISENTO";

                            // The message text comes from MensagensClient in the session locale,
                            // so the same category reads differently per user language.
                            descricaoCat += descCat.substring(pos+1, posInicioPerc + 1) +
                                            MensagensClient.getDescricao (cte, sessao.getParametrosInternacionalizacao().getLocale()) + ", ";
                        }

                        // Mark processed
                        // YYY*ZZZ - 77]
                        descTemp = descTemp.substring(0, posInicioPerc) + "*" + descTemp.substring(posInicioPerc+1,descTemp.length());
                        // pos moves to the consumed comma, so the next entry's name starts right
                        // after it.
                        pos = posVirgula;
                        // This comma is blanked so the following indexOf(",") returns the next
                        // entry's comma instead of this one.
                        descTemp = descTemp.substring(0, posVirgula) + "*" + descTemp.substring(posVirgula+1,descTemp.length());

                        // Get next , exists
                        posVirgula = descTemp.indexOf(",");
                    }
                }
                
                // Each formatted entry ends with ", ", and these two characters are dropped from
                // the final entry.
                descricaoCat = descricaoCat.substring(0,descricaoCat.length() - 2);
                // The rebuilt list keeps the original text before '[' and closes with ']'.
                // Anything after the last comma in the original list is not carried over.
                descCat = descCat.substring (0, indice + 1) + descricaoCat + "]";
            }
            // The formatted text replaces the description on the returned object itself, so the
            // caller sees the localized form, not the stored one.
            merc.getCategoriaFiscal().setDescricao (descCat);
        }
        
        return merc;
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * moeda.
     * @param chave Código da moeda para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da moeda
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosMoeda buscaDadosMoedas(String chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
        {
            return buscMoeda.buscaDadosMoeda(chave,sessao);
        }

    /**
     * Método de negócio que atende a solicitação de consulta às informações para
     * uma montadora.
     * @param chave Identificação da montadora para consulta
     * @param sessao Objeto de informações de sessão
     * @return sempre null
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosMontadora buscaDadosMontadora(int chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        // This always returns null, whatever the key. Callers must handle the absent result.
        return null;
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * natureza de operação.
     * @param codigo Código de negócio para a natureza de operação
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da natureza de operação
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo,SessaoComponente sessao)
        throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
        return buscNatOperacao.buscaDadosNaturezaOperacao(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações
     * a respeito de um nível de um mapeamento mercadológico.
     * @param chave Chave de identificação do mapeamento mercadológico
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do mapeamento mercadológica
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosNivelMercadologico buscaDadosNivelMercadologico(int chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        return (DadosNivelMercadologico) buscaNivelMercadologico(new ChaveInteira(chave),sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações
     * de um item de opção de menu.
     * @param chave Chave de identificação do item de opção de menu
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do item de opção de menu
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel ::: buscadadosOpcaoMenu");

        return buscOpcaoMenu.buscaDadosOpcaoMenu(chave,sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * percentual de imposto.
     * @param codigo Código de negócio para o percentual de imposto
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com as informações do percentual de imposto
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
    RemoteException
    {
        CSIDebug.println("SpBuscaDadosPorChave_Rel ::: buscaDadosPercentualImposto");
        return buscPercImposto.buscaDadosPercentualImposto(codigo, sessao);
    }

    /********************************************************************************************
     * BuscaDadosPorChave RELACIONAMENTO
     ********************************************************************************************/

    public DadosPlanoPagamento buscaDadosPlanoPagamento(int chave,SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado {

        DadosPlanoPagamento dadosPlano = null;

		// The integer key is wrapped in a ChaveInteira before delegating to the shared payment
		// plan finder.
		dadosPlano = buscPlanPag.buscaDadosPlanoPagamento(new ChaveInteira(chave),sessao);

        return dadosPlano;
    }

}//end: BuscaDadosPorChave_Rel
