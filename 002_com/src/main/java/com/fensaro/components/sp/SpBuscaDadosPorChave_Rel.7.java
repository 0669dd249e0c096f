/*
 * Hands out identifiers and small derived records for registries, as the IntSpBuscaDadosPorChave
 * service. Many methods simply delegate to a lookup helper held in a field. Others read a registry
 * from getConcentradorCadastros() or FabricaDALEP inside a beginTransaction/commitTransaction pair
 * on the matching bank, and rethrow DAL failures as ExcecaoErroCAD. getMercadologicoParaInclusao
 * proposes the next dotted code for a new mercadologico, using verificaPontos to find its level
 * and pegaCodigoUltimoNivel to read its numeric segments. getIdentificadorTransacao builds a
 * ChaveTransacao from a per-store number and a fixed date.
 */
package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;
import java.util.Vector;

public class SpBuscaDadosPorChave_Rel extends SP implements
        IntSpBuscaDadosPorChave {
    /**
     * Lookup helpers taken once per instance from each class's getMyInstance(). The identifier
     * getters below delegate to them: buscGrupoComp backs getIdentificadorPorLoja, buscConfComp
     * backs consultaPorIP, and buscNivelMerc supplies the level count.
     */
    private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();

    private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();

    private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();

    private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento.getMyInstance();

    private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto.getMyInstance();

    private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto.getMyInstance();

    private BuscadorDadosConfComponente buscConfComp = BuscadorDadosConfComponente.getMyInstance();

    private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente.getMyInstance();

    private BuscadorDadosNivelMercadologico buscNivelMerc = BuscadorDadosNivelMercadologico.getMyInstance();

    /**
     * Fetches the montadora registry first, then reads its identifier between beginTransaction(7)
     * and commitTransaction on the products bank. Each DAL exception from the lookup, the begin or
     * the commit is rethrown wrapped in ExcecaoErroCAD.
     */
    public String getIdentificadorMontadora() throws ExcecaoErroCAD {
        String result;
        CadastroMontadora cadastroMontadora;
        try {
            cadastroMontadora = getConcentradorCadastros()
                    .getCadastroMontadoras();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoProdutos()
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        result = cadastroMontadora.getIdentificador();
        try {
            getConcentradorCadastros().getCadastroBancoProdutos()
                    .commitTransaction();
            return result;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdentificadorNaturezaOperacao() throws ExcecaoErroCAD {
        return this.buscNatOperacao.getIdentificadorNatureza();
    }

    /**
     * Returns the number for the next level as one past the current level count: with 3 levels
     * configured it returns 4.
     */
    public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD {
        return getQtdeNiveisMercadologicos() + 1;
    }

    public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD {
        CSIDebug.println("SPBuscaDadosGerais_Rel :: getIdentificadorOpcaoMenu");
        return this.buscOpcaoMenu.getIdentificadorOpcaoMenu();
    }

    public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD {
        CSIDebug
                .println("SpBuscaDadosPorChave_Rel ::: getIdentificadorPercentualImposto");
        return this.buscPercImposto.getIdentificadorPercentualImposto();
    }

    public String getIdentificadorPercentualImposto(String tipo)
            throws ExcecaoErroCAD {
        CSIDebug.println("SpBuscaDadosPorChave_Rel :: getIdentificadorPercentualImposto");
        return buscPercImposto.getIdentificadorPercentualImposto(tipo);
    }

    public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD {
        return this.buscPlanPag.getIdentificadorPlanos();
    }

    public long getIdentificadorPorLoja(String loja) throws ExcecaoErroCAD {
        long result = buscGrupoComp.getIdentificador(loja);
        return result;
    }

    /**
     * Uses the same bracket as getIdentificadorMontadora, but on the component-configuration bank,
     * and adds a rollback when the read itself fails.
     */
    public String getIdentificadorTelaPDV() throws ExcecaoErroCAD {
        String result = "";
        CadastroTelaPDV cadastroTelaPDV;
        try {
            cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros()
                    .getCadastroBancoConfComponente()
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            result = cadastroTelaPDV.getIdentificador();
        } catch (ExcecaoErroCAD e) {
            // Rolls back so the failed read does not leave the transaction open. Any error from
            // the rollback is discarded so the caller still receives the original ExcecaoErroCAD.
            try {
                getConcentradorCadastros()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
            } catch (Exception f) {
            }
            throw e;
        }
        try {
            getConcentradorCadastros().getCadastroBancoConfComponente()
                    .commitTransaction();
            return result;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdentificadorTipoProduto() throws ExcecaoErroCAD {
        return this.buscTpProd.getIdentificadorTipoProduto();
    }

    public String getIdentificadorUsuario() throws ExcecaoErroCAD {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorUsuario");
        return this.buscUsuario.getIdentificadorUsuario();
    }

    /**
     * Wraps the code in a ChaveString and reuses the ChaveString overload, as the String overload
     * further down also does.
     */
    public String getIdetificadorDadosProduto(String codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        return getIdetificadorProduto(new ChaveString(codTipoProd));
    }

    /**
     * Reads the product identifier inside a transaction on the FabricaDALEP bank. On failure it
     * rolls back before leaving: an ExcecaoErroCAD is rethrown as is, and an ExcecaoLocal is
     * wrapped in a new ExcecaoErroCAD.
     */
    public String getIdetificadorProduto(ChaveString codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        try {
            String result;
            FabricaDALEP.getBancoEP()
                    .beginTransaction(7);
            result = FabricaDALEP.getCadastroProduto().getIdentificador(
                    codTipoProd);
            FabricaDALEP.getBancoEP().commitTransaction();
            return result;
        } catch (ExcecaoErroCAD e) {
            try {
                // Rollback errors are only printed, so they never hide the exception that caused
                // the rollback.
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdetificadorProduto(String codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        return getIdetificadorProduto(new ChaveString(codTipoProd));
    }

    /**
     * The returned bytes come straight from CSICipher.getBytesDes(); the two debug lines only mark
     * entry and exit.
     */
    public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD {
        CSIDebug.println("#### SPBuscaDadosPorChave.getInfCriptografia(String) ##INICIO##", 1);
        byte[] resultado = null;
        resultado = CSICipher.getBytesDes();
        CSIDebug.println("#### SPBuscaDadosPorChave.getInfCriptografia(String) ##FIM##", 1);
        return resultado;
    }

    /**
     * Proposes the data for a new mercadologico below codigoSuperior. The new code, and whether
     * vendors are enabled, come from the target level's settings. An empty codigoSuperior means a
     * top-level entry. A missing level or parent, or an unauthorized lookup, reaches the caller as
     * ExcecaoErroCAD.
     */
    public DadosMercadologico getMercadologicoParaInclusao(String codigoSuperior,
            SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor {
        CSIDebug.println("#### SpBuscaDadosPorChave.getMercadologicoParaInclusao(...) ##INICIO##", 1);
        try {
            int nivel = 1, k, i;
            String novoCodigo, codigoMaximo, codigoDigitado, u, _y;
            NivelMercadologico n;
            DadoString ds;
            DadosMercadologico resultado = new DadosMercadologico();
            Mercadologico pai = null, merc;
            codigoDigitado = codigoSuperior;
            CSIDebug.println("\t Codigo digitado: " + codigoDigitado);
            // An empty code means level 1 with no parent. A null codigoSuperior fails here with
            // NullPointerException.
            if (codigoDigitado.equals("")) {
                CSIDebug.println("\t Buscando o nivel " + 1, 3);
                n = buscaNivelMercadologico(new ChaveInteira(nivel), sessao);
                CSIDebug.println("\tok.", 2);
                try {
                    codigoMaximo = getCodigoMaximoNivelMercadologico(nivel);
                    CSIDebug.println("\t Codigo maximo: " + codigoMaximo, 3);
                } catch (ExcecaoObjetoInexistente e1) {
                    // With no code yet at level 1, numbering starts from "0", so the first code
                    // becomes 1 padded to the level's digit count.
                    codigoMaximo = "0";
                }
                // Adds one to the numeric maximum and pads it with '0' to the level's digit count.
                // For example, a maximum of "12" gives "13". A non-numeric maximum throws
                // NumberFormatException.
                novoCodigo = StringUtil.completaString(
                        String.valueOf(((new Integer(codigoMaximo)).intValue() + 1)),
                        n.getQtdeDigitosCodigo(), '0', true);
                CSIDebug.println("\t Novo codigo: " + novoCodigo);
                DadoBoolean b = new DadoBoolean();
                b.setValor(n.getHabilitaVendedores());
                CSIDebug.println("\t Habilita vendedores: " + n.getHabilitaVendedores(), 3);
                resultado.setHabilitaVendedotes(b);
            } else {
                // The child of a code with d dots sits at level d + 2. For example, "01.03" has
                // one dot, so the new entry goes to level 3.
                nivel = verificaPontos(codigoDigitado) + 2;
                CSIDebug.println("\t Buscando o nivel " + nivel, 3);
                n = buscaNivelMercadologico(new ChaveInteira(nivel), sessao);
                CSIDebug.println("\t Buscando o mercadologico pai " + codigoDigitado, 3);
                pai = buscaMercadologico(new ChaveString(codigoDigitado), sessao);
                DadoBoolean b = new DadoBoolean();
                b.setValor(n.getHabilitaVendedores());
                CSIDebug.println("\t Habilita vendedores: " + n.getHabilitaVendedores(), 3);
                resultado.setHabilitaVendedotes(b);
                k = 0;
                // When the level identifies mercadologicos, numbering continues from the highest
                // code in the whole level. Otherwise it continues from the highest sibling under
                // this parent.
                if (n.getIdentificaMercadologico()) {
                    CSIDebug.println("\t Identifica mercadologico", 2);
                    try {
                        codigoMaximo = getCodigoMaximoNivelMercadologico(nivel);
                        CSIDebug.println("\t Codigo maximo: " + codigoMaximo, 3);
                    } catch (ExcecaoObjetoInexistente e1) {
                        // With no code at this level, "" passes through pegaCodigoUltimoNivel as
                        // "0", so k becomes 0 and the first child gets number 1.
                        codigoMaximo = "";
                    }
                    u = pegaCodigoUltimoNivel(codigoMaximo);
                    CSIDebug.println("\t U: " + u, 3);
                    k = (new Integer(u)).intValue();
                    CSIDebug.println("\t K: " + k, 3);
                } else {
                    CSIDebug.println("\t Nao identifica mercadologico", 2);
                    // A parent with no children also leaves k at 0.
                    if (pai.getSubMercadologicos().tamanho() == 0) {
                        u = "0";
                        CSIDebug.println("\t U e' 0", 2);
                    } else {
                        CSIDebug.println("\ttem submercadol\u00f3gicos", 2);
                        Enumeration enu = pai.getSubMercadologicos().elementos();
                        merc = null;
                        _y = "";
                        // Keeps the largest last segment compared as a number, not as text. For
                        // example, children "01.03.02" and "01.03.05" give k = 5.
                        while (enu.hasMoreElements()) {
                            merc = (Mercadologico) enu.nextElement();
                            _y = merc.getCodMercadologico();
                            u = _y;
                            i = (new Integer(pegaCodigoUltimoNivel(u))).intValue();
                            CSIDebug.println("\ti = " + i, 3);
                            if (i > k) {
                                k = i;
                                CSIDebug.println("\t K: " + k, 3);
                            }
                        }
                    }
                }
                // The next number, k + 1, is padded to the level's digit count and appended after
                // a dot. For example, parent "01.03" with k = 5 yields "01.03." plus "6" padded
                // with zeros.
                u = (new Integer(k + 1)).toString();
                CSIDebug.println("\t U + 1: " + u, 3);
                u = StringUtil.completaString(u, n.getQtdeDigitosCodigo(), '0', true);
                novoCodigo = codigoDigitado + "." + u;
                CSIDebug.println("\t Novo codigo: " + novoCodigo, 3);
            }
            ds = new DadoString();
            ds.setValor(novoCodigo);
            resultado.setCodMercadologico(ds);
            // The parent's code and compact description are filled in only for non-top-level
            // entries, because pai stays null when codigoSuperior was empty.
            if (pai != null) {
                ds = new DadoString();
                ds.setValor(pai.getCodMercadologico());
                ds.setDescricao(pai.getDescricaoCompacta());
                resultado.setMercadologicoSuperior(ds);
            }
            CSIDebug.println("#### SpBuscaDadosPorChave.getMercadologicoParaInclusao(...) ##FIM##", 1);
            return resultado;
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoEventoNaoAutorizado e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public int getQtdeNiveisMercadologicos() throws ExcecaoErroCAD {
        return this.buscNivelMerc.getQtdeNiveisMercadologicos();
    }

    /**
     * Manual entry point: asks SpBuscaDadosPorChave for receipt forms with 7 and a null session,
     * prints the resulting Vector, and prints the stack trace of any exception.
     */
    public static void main(String[] args) {
        try {
            Vector vformas = SpBuscaDadosPorChave.getMyInstance()
                    .buscaDadosFormasRecebimento(7, null);
            System.out.println("vformas: " + vformas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an event code from the component type, the operation type and the registry type. Both
     * types must appear in IntConstantesLote's lists, otherwise an ExcecaoNaoLocal wrapping the
     * matching invalid-type exception is thrown.
     */
    private String montaEvento(int tipoOperacao, int tipoCadastro)
            throws ExcecaoNaoLocal {
        String evento = null;
        Vector op = IntConstantesLote.getTiposOperacao();
        Vector cad = IntConstantesLote.getTiposCadastro();
        if (!op.contains(new Integer(tipoOperacao)))
            throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
        if (!cad.contains(new Integer(tipoCadastro)))
            throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
        // Each of the three parts is padded with '0' only when it is shorter than 4 characters.
        // Parts already 4 or more characters long are kept whole and make the event longer.
        int maxComp = 4;
        int maxOp = 4;
        int maxCad = 4;
        String componente = getTipoComponente();
        if (componente.length() < maxComp)
            componente = StringUtil.completaString(componente, maxComp, '0',
                    true);
        String operacao = new Integer(tipoOperacao).toString();
        if (operacao.length() < maxOp)
            operacao = StringUtil.completaString(operacao, maxOp, '0', true);
        String cadastro = new Integer(tipoCadastro).toString();
        if (cadastro.length() < maxCad)
            cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
        // With every part at most 4 characters the event has 4 + 2 + 4 + 3 + 4 = 17 characters,
        // with "01" and "000" as fixed separators.
        evento = componente + "01" + operacao + "000" + cadastro;
        return evento;
    }

    /**
     * Counts '.' characters, which is the number of level separators in a dotted code. For
     * example, "01.03.05" gives 2 and "" gives 0.
     */
    private int verificaPontos(String codigoMerc) {
        int i = 0;
        for (int j = 0; j < codigoMerc.length(); j++) {
            if (codigoMerc.charAt(j) == '.')
                i++;
        }
        return i;
    }

    public boolean consultaPorIP(ChaveString codComponente, String ip)
            throws ExcecaoErroCAD {
        return buscConfComp.consultaPorIP(codComponente, ip);
    }

    /**
     * Reuses buscaTransacaoVendaComPedido, so a missing or differently typed transaction raises
     * ExcecaoObjetoInexistente, and returns its data cast to DadosTransVendaComPedido.
     */
    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(
            ChaveTransacao chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        return (DadosTransVendaComPedido) buscaTransacaoVendaComPedido(chave,
                sessao).getDados();
    }

    /**
     * Returns the plan's name only if the plan accepts receipt form codForma; otherwise it throws
     * ExcecaoObjetoInexistente even though the plan exists.
     */
    public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlano,
            int codForma, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        String result = "";
        PlanoPagamento plano = buscaPlanoPagamento(new ChaveInteira(codPlano),
                sessao);
        if (plano.existeFormaRecebimento(codForma)) {
            result = plano.getNome();
            return result;
        } else
            throw new ExcecaoObjetoInexistente();
    }

    public TransVendaComPedido buscaTransacaoVendaComPedido(
            ChaveTransacao chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
        // A null result also fails this instanceof test, so both "not found" and "another
        // transaction type" become ExcecaoObjetoInexistente.
        if (trans instanceof TransVendaComPedido)
            return (TransVendaComPedido) trans;
        else
            throw new ExcecaoObjetoInexistente();
    }

    /**
     * Reads the store's next transaction number inside a transaction on that store's transactions
     * bank, then builds the key from it.
     */
    public ChaveTransacao getIdentificadorTransacao(String loja)
            throws ExcecaoErroCAD {
        String result = "";
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes = getConcentradorCadastros()
                    .getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        // The identifier must parse as an int further down, otherwise Integer.parseInt throws
        // NumberFormatException after the commit has already happened.
        result = cadastroTransacoes.getIdentificadorPorLoja(loja);
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
                    .commitTransaction();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        // Despite the variable name, the key always carries the fixed date day 5, month 3, year
        // 1901, not the current date. Day, month and year are set in that order, and each
        // validation exception is ignored.
        Data dataHoje = new Data();
        try {
            dataHoje.setDia(5);
        } catch (ExcecaoDiaInvalido e) {
        }
        try {
            dataHoje.setMes(3);
        } catch (ExcecaoMesInvalido e) {
        } catch (ExcecaoDiaInvalido e) {
        }
        try {
            dataHoje.setAno(1901);
        } catch (ExcecaoDiaInvalido e) {
        } catch (ExcecaoAnoInvalido e) {
        }
        // Key parts in order: the date, an empty string, the parsed store identifier and the store
        // code.
        return new ChaveTransacao(dataHoje, "", Integer.parseInt(result), loja);
    }

    /**
     * Retorna o trecho do codigo apos o ultimo ponto; "0" para codigo vazio.
     */
    private String pegaCodigoUltimoNivel(String codigoMercadologico) {
        // Counts segments while scanning and keeps only the characters of the last one. For
        // example, "01.03.05" gives ultimoNivel 3 and returns "05", and "12" returns "12". A
        // trailing dot such as "01." returns "", which the Integer parsing in
        // getMercadologicoParaInclusao rejects.
        int nivel = 1, ultimoNivel;
        String resultado = "";
        ultimoNivel = verificaPontos(codigoMercadologico) + 1;
        if (!codigoMercadologico.equals("")) {
            for (int i = 0; i < codigoMercadologico.length(); i++) {
                if (codigoMercadologico.charAt(i) == '.') {
                    nivel += 1;
                } else {
                    if (nivel == ultimoNivel) {
                        resultado += codigoMercadologico.charAt(i);
                    }
                }
            }
        } else {
            resultado = "0";
        }
        return resultado;
    }
}
