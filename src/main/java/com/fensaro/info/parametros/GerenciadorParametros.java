/*
 * Loads point-of-sale parameters from a local configuration list and from remote services, and
 * keeps most of them in the GerenciadorCMOS store so later reads come from memory. processa reads
 * the list once through consultaDadosParametros. For each entry whose load indicator matches, it
 * passes the description to carregaDadosAutorizador (source "A") or carregaDadosRetaguarda (source
 * "R"), and these start the matching fetch. Each remote fetch sends a synchronous request to the
 * IP and port from ParametrosUploadTransacao and writes the decoded answer into cmos or, for the
 * numeric codes, into properties files. The getters look in cmos first and fetch only when the
 * value is null or empty, so processa must have set pdv and cmos before any getter runs.
 */
package com.fensaro.info.parametros;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.MensagemConsultaP2kParametros;
import com.fensaro.info.mensagens.RespostaConsultaP2kParametros;
import com.fensaro.info.mensagens.lojasFlags.MensagemConsultaLojasFlags;
import com.fensaro.info.mensagens.lojasFlags.RespostaConsultaLojasFlags;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametroOlhoNoImposto;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametrosNFCE;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaParametroOlhoNoImposto;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaParametrosNFCE;
import com.fensaro.info.tiposGerais.BinCartaoAltsa;
import com.fensaro.info.tiposGerais.IndiceParcelamento;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.oper.pos.MicConsultaParametrosTroca;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.autorizadorExterno.AnalisadorAutorizadorExterno;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;
import com.fensaro.util.analisadores.consultaSP.AnalisadorConsultasSP;
import com.fensaro.util.analisadores.indiceParcelamento.AnalisadorIndiceParcelamento;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.analisadores.vencimentoPulaCiclo.AnalisadorVencimentosPulaCiclo;
import com.fensaro.util.analisadores.vencimentosOff.AnalisadorVencimentosOff;
import com.fensaro.util.config.Config;
import com.fensaro.util.config.NoSuchParameterException;
import com.fensaro.util.config.ParameterSet;
import com.fensaro.util.config.StructureConfigException;
import com.fensaro.util.properties.PropertyUpdater;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds one shared instance (see getMyInstance) plus the pdv and cmos references given to
 * processa; every instance method that touches cmos or pdv throws NullPointerException if processa
 * has not yet run on the same instance.
 */
public class GerenciadorParametros {

    /**
     * Descriptions read from the Descricao tag of the configuration file; carregaDadosAutorizador
     * and carregaDadosRetaguarda compare them with equals, so the configured text must match
     * exactly, case included, after the trim done in consultaDadosParametros.
     */
    private final String CARGA_VALORES_MAX_MIN = "CARGA_VALORES_MAX_MIN";
    private final String USA_NOVA_MSG_PLANOS_EVENTOS = "USA_NOVA_MSG_PLANOS_EVENTOS";
    private final String BUSCA_ARQUIVOS_CONFIGURACAO = "BUSCA_ARQUIVOS_CONFIGURACAO";
    private final String BUSCA_MSG_REGIME_ESPECIAL = "BUSCA_MSG_REGIME_ESPECIAL";
    private final String LAUDO_PAF_ECF = "LAUDO_PAF_ECF";
    private final String UTILIZA_PAPAFILA = "UTILIZA_PAPAFILA";
    private final String UTILIZA_LISTA_CASAMENTO_FASE_2 = "UTILIZA_LISTA_CASAMENTO_FASE_2";
    private final String CARREGA_LOJAS_FLAGS  = "CARREGA_LOJAS_FLAGS";
    private final String CARREGA_PARAMETROS_NFCE  = "CARREGA_PARAMETROS_NFCE";
    private final String CARREGA_PARAMETRO_OLHO_IMPOSTO  = "CARREGA_PARAMETRO_OLHO_IMPOSTO";
    /**
     * Source codes compared against the FonteBusca value after it is upper-cased and trimmed, so a
     * configured "a" or " r " selects the same branch as "A" or "R"; any other value makes
     * processa skip the entry.
     */
    private final String fonteBuscaAutorizador = "A";
    private final String fonteBuscaRetarguarda = "R";
    private final String CARREGA_P2K_PARAMETROS = "CARREGA_P2K_PARAMETROS";
    
    /**
     * Numeric codes that serve two roles: parametrosToString joins them into the request sent by
     * recuperaDadosP2kParametros, and the same strings are the keys looked up in the answer map
     * before each value is written to a properties entry named after the constant.
     */
    private final String IP_ACESSO_WEBSERVICE = "4000";
    private final String TIMEOUT_ACESSO_WEBSERVICE = "4001";
    private final String PORTA_ACESSO_WEBSERVICE = "4002";
    private final String LOGIN_WS = "4003";
    private final String SENHA_WS = "4004";

    private final String ENDPOINT_IMEI = "4022";
    private final String CONNECT_TIMEOUT = "4023";
    private final String READ_TIMEOUT = "4024";
    private final String PARAM_HEADER_HOST = "4025";
    private final String PARAM_HEADER_API_KEY = "4026";
    private final String PARAM_HEADER_API_KEY_VALOR = "4027";
    private final String PARAM_QUERY_ARTIGO = "4028";
    private final String PARAM_QUERY_CODIGO_EAN = "4029";
    private final String PARAM_QUERY_CODIGO_IMEI = "4030";
    private final String PARAM_QUERY_IMEI = "4031";
    private final String PARAM_QUERY_COD_ORIGEM = "4032";
    private final String PARAM_QUERY_ORIGEM = "4033";
    private final String PARAM_QUERY_RENEG_ERRO = "4034";
    private final String PARAM_QUERY_RENEG_STATUS = "4035";
    
    private final String ENDPOINT_CONSULTA_CPF = "3070";
    private final String CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO = "3071";
    private final String CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL = "3072";
    private final String CREDENCIAIS_WS_CONSULTA_CPF_SENHA = "3073";
    private final String NOME_POLITICA_WS_CONSULTA_CPF = "3074";
    private final String VL_PROP_IS_SERASA = "3075";
    private final String PADRAO_SEPARADOR_WS_CONSULTA_CPF = "3076";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_NOME = "3077";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_SITUACAO = "3078";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO = "3079";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO = "3080";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_DDD = "3081";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE = "3082";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO = "3083";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_CEP = "3084";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE = "3085";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO = "3086";
    private final String PARAM_FLUXO_WS_CONSULTA_CPF_UF = "3087";
    
    private final String ENDPOINT_SEFAZ_SP = "3097";
    private final String ENDPOINT_SEFAZ_MG = "3098";
    private final String ENDPOINT_SEFAZ_MT = "3099";
    private final String ENDPOINT_SEFAZ_MS = "3100";
    private final String ENDPOINT_SEFAZ_PR = "3101";
    private final String ENDPOINT_SEFAZ_SC = "3102";
    private final String ENDPOINT_SEFAZ_GO = "3103";
    
    private final String ENDPOINT_CALCULO_IMPOSTO = "3111";
    private final String PARAM_CALCULO_IMPOSTO_LOGIN = "3112";
    private final String PARAM_CALCULO_IMPOSTO_SENHA = "3113";
    
    private final String ENDPOINT_CONSULTA_NFE = "3114";
    private final String PARAM_CONSULTA_NFE_VERSAO = "3115";
    private final String PARAM_CONSULTA_NFE_TIPO_DOCUMENTO = "3116";
    private final String PARAM_CONSULTA_NFE_SISTEMA_ORIGEM = "3117";
    private final String PARAM_CONSULTA_NFE_FINALIDADE = "3118";
    private final String ENDPOINT_CONSULTA_ENDERECO = "3119";
    private final String PARAM_CONSULTA_ENDERECO_LOGIN = "3120";
    private final String PARAM_CONSULTA_ENDERECO_SENHA = "3121";
    

    /**
     * Builds the code list sent as codParametro by joining every numeric code above with ", " in
     * declaration order, so the result starts "4000, 4001, 4002" and ends with the last code
     * declared. A new code must be added both here and in recuperaDadosP2kParametros, or it is
     * never requested or never stored.
     */
    public String parametrosToString() {
    	return (IP_ACESSO_WEBSERVICE + ", " + TIMEOUT_ACESSO_WEBSERVICE + ", " + PORTA_ACESSO_WEBSERVICE + ", " + LOGIN_WS  + ", " + SENHA_WS + ", "
				+ ENDPOINT_IMEI + ", "+ CONNECT_TIMEOUT + ", "+ READ_TIMEOUT + ", "+ PARAM_HEADER_HOST + ", "+ PARAM_HEADER_API_KEY + ", "+ PARAM_HEADER_API_KEY_VALOR + ", "
				+ PARAM_QUERY_ARTIGO + ", "+ PARAM_QUERY_CODIGO_EAN + ", "+ PARAM_QUERY_CODIGO_IMEI + ", "+ PARAM_QUERY_IMEI + ", "+ PARAM_QUERY_COD_ORIGEM + ", "+ PARAM_QUERY_ORIGEM + ", "
				+ PARAM_QUERY_RENEG_ERRO + ", "+ PARAM_QUERY_RENEG_STATUS + ", "
				+ ENDPOINT_CONSULTA_CPF + ", "+ CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO + ", "+ CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL + ", "+ CREDENCIAIS_WS_CONSULTA_CPF_SENHA + ", "
				+ NOME_POLITICA_WS_CONSULTA_CPF + ", "+ VL_PROP_IS_SERASA + ", "+ PADRAO_SEPARADOR_WS_CONSULTA_CPF + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_NOME + ", "
				+ PARAM_FLUXO_WS_CONSULTA_CPF_SITUACAO + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO + 
				", "+ PARAM_FLUXO_WS_CONSULTA_CPF_DDD + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO + 
				", "+ PARAM_FLUXO_WS_CONSULTA_CPF_CEP + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE + ", "+ PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO + ", "
				+ PARAM_FLUXO_WS_CONSULTA_CPF_UF + ", "+ ENDPOINT_SEFAZ_SP + ", "+ ENDPOINT_SEFAZ_MG + ", "+ ENDPOINT_SEFAZ_MT + ", "+ ENDPOINT_SEFAZ_MS + ", "+ ENDPOINT_SEFAZ_PR + ", "+ ENDPOINT_SEFAZ_SC + ", "+ ENDPOINT_SEFAZ_GO + ", "
				+ ENDPOINT_CALCULO_IMPOSTO + ", "+ PARAM_CALCULO_IMPOSTO_LOGIN + ", "+ PARAM_CALCULO_IMPOSTO_SENHA + ", "+ ENDPOINT_CONSULTA_NFE + ", "+ PARAM_CONSULTA_NFE_VERSAO + ", "+ PARAM_CONSULTA_NFE_TIPO_DOCUMENTO + ", "
				+ PARAM_CONSULTA_NFE_SISTEMA_ORIGEM + ", "+ PARAM_CONSULTA_NFE_FINALIDADE + ", "+ ENDPOINT_CONSULTA_ENDERECO + ", "+ PARAM_CONSULTA_ENDERECO_LOGIN + ", "+ PARAM_CONSULTA_ENDERECO_SENHA);
    }

    /**
     * Cache of the DadosParametros entries read by consultaDadosParametros. It stays null while
     * the configuration cannot be read, so processa retries the read on each call. Once a list is
     * stored, even an empty one, it is never reread.
     */
    List listParam = null;
    /**
     * Single shared instance created lazily by getMyInstance; main and any direct new create
     * separate instances that do not share pdv, cmos or listParam.
     */
    private static GerenciadorParametros myInstance;

    /**
     * The method is synchronized so two threads calling it for the first time cannot both see null
     * and create two instances.
     */
    public static synchronized GerenciadorParametros getMyInstance() {
        if (myInstance == null) {
            myInstance = new GerenciadorParametros();
        }
        return myInstance;
    }

    /**
     * Holds the last successful first read of the vencimentos-off file; getVencimentosOff fills it
     * only when that first read returns a non-null array.
     */
    private VencimentoOff[] vencimentosOff = null;

    /**
     * Stores pdv and cmos for every later method, then loads each configured parameter whose
     * indicator matches. A null indicadorCarga loads every entry regardless of indicator.
     */
    public void processa(PDV pdv, GerenciadorCMOS cmos, String indicadorCarga) {
        this.pdv = pdv;
        this.cmos = cmos;

        DadosParametros dadosParam = null;
        try {
            // The configuration list is read once per instance; a null result means the file or
            // its structure was missing, and the method returns without loading anything.
            if (listParam == null) {
                listParam = consultaDadosParametros();
            }

            if(listParam == null){
                return;
            }
            
            Iterator iterParm = listParam.iterator();
            while (iterParm.hasNext()) {
                // With an indicator given, only entries whose IndicadorCarga upper-cased and
                // trimmed equals the argument are loaded. The argument itself is not normalized: a
                // configured " abc " matches "ABC" but never "abc".
                if (indicadorCarga != null) {
                    dadosParam = (DadosParametros) iterParm.next();
                    // Entries with the same description and source are each processed, so a
                    // duplicated line in the configuration triggers the same fetch twice.
                    if (dadosParam.getIndicadorCarga().toUpperCase().trim().equals(indicadorCarga)) {              
                        if (dadosParam.getFonteBusca().toUpperCase().trim().equals(fonteBuscaAutorizador)) {
                            carregaDadosAutorizador(dadosParam.getDescricao());
                        } else if (dadosParam.getFonteBusca().toUpperCase().trim().equals(fonteBuscaRetarguarda)) {
                            carregaDadosRetaguarda(dadosParam.getDescricao());
                        }
                    }
                } else {
                    dadosParam = (DadosParametros) iterParm.next();
                    if (dadosParam.getFonteBusca().toUpperCase().trim().equals(fonteBuscaAutorizador)) {
                        carregaDadosAutorizador(dadosParam.getDescricao());
                    } else if (dadosParam.getFonteBusca().toUpperCase().trim().equals(fonteBuscaRetarguarda)) {
                        carregaDadosRetaguarda(dadosParam.getDescricao());
                    }
                }

            }
        } catch (Exception e) {
            // Any exception from reading the list or from a load ends the loop, so the entries
            // after the failing one are not loaded in this call; the cause's message is preferred
            // when there is one.
            CSIDebug.println("GerenciadorParametros :: processa :: "
                    + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
    }

    /**
     * Reads the parameter list from the configuration file whose name is held under
     * CARGA_PARAMETROS in ParametrosGeraisPDV. Each Parametro set becomes one DadosParametros with
     * trimmed Descricao, FonteBusca and IndicadorCarga. It returns null when the file, its
     * structure or the Parametro sets are missing, and a possibly empty list otherwise.
     */
    public List consultaDadosParametros() throws Exception {
        String arqConfig = ParametrosGeraisPDV.getDescricao("CARGA_PARAMETROS");
        ParameterSet config = null;
        List svcInfoList = null;
        String descricao = null;
        String fonteBusca = null;
        String indicadorCarga = null;
        List listaParam = new ArrayList();
        DadosParametros dadosParam = null;
        try {
            // The root set must be named CargaParametro; a missing file or a malformed structure
            // both yield null, which processa treats as "nothing to load".
            config = Config.getConfig(arqConfig).getParameterSet("CargaParametro");
        } catch (FileNotFoundException e) {
            return null;
        } catch (StructureConfigException e) {
            return null;
        }

        try {
            svcInfoList = config.getParameterSets("Parametro");

        } catch (NoSuchParameterException e2) {
            e2.printStackTrace();
            return null;
        }
        if (svcInfoList != null) {
            Iterator iterSets = svcInfoList.iterator();
            while (iterSets.hasNext()) {
                ParameterSet pSet = (ParameterSet) iterSets.next();
                dadosParam = new DadosParametros();
                // All three tags are read before any setter runs, so a set missing any tag, or
                // whose getParameter fails, is skipped by the continue below and never reaches the
                // list.
                try {
                    descricao = pSet.getParameter("Descricao").getContent(); //Obtem o nome da descricao do Parametro
                    descricao = descricao.trim();

                    fonteBusca = pSet.getParameter("FonteBusca").getContent(); //Obtem o nome da fonteBusca do Parametro
                    fonteBusca = fonteBusca.trim();

                    indicadorCarga = pSet.getParameter("IndicadorCarga").getContent(); //Obtem se o Parametro e carregado sempre ou para uma determinada funcao
                    indicadorCarga = indicadorCarga.trim();

                    dadosParam.setDescricao(descricao);
                    dadosParam.setFonteBusca(fonteBusca);
                    dadosParam.setIndicadorCarga(indicadorCarga);

                } catch (Exception e) {
                	continue;
                }
                listaParam.add(dadosParam);
            }
        }
        // The list keeps configuration order, which is also the order in which processa runs the
        // loads.
        return listaParam;
    }

    /**
     * Handles entries whose source is the external authorizer. Only CARGA_VALORES_MAX_MIN leads to
     * a call here; the other descriptions listed match a branch and return.
     */
    private void carregaDadosAutorizador(String param) {
        if (param.equals(CARGA_VALORES_MAX_MIN)) {
            getValorMaxMin();
        } else if (param.equals(USA_NOVA_MSG_PLANOS_EVENTOS)) {

        } else if (param.equals(BUSCA_ARQUIVOS_CONFIGURACAO)) {

        } else if (param.equals(BUSCA_MSG_REGIME_ESPECIAL)) {

        } else if (param.equals(LAUDO_PAF_ECF)) {

        } else if (param.equals(UTILIZA_PAPAFILA)) {

        } else if (param.equals(UTILIZA_LISTA_CASAMENTO_FASE_2)) {
        } else if (param.equals(CARREGA_LOJAS_FLAGS)) {
        }
    }

    /**
     * Handles entries whose source is the back office. Each recognized description calls one
     * loader with forced reload, so these values are fetched again on every processa call that
     * selects them. Descriptions not listed here are ignored.
     */
    private void carregaDadosRetaguarda(String param) {
        if (param.equals(CARGA_VALORES_MAX_MIN)) {
            // carregado somente pelo autorizador
        } else if (param.equals(BUSCA_ARQUIVOS_CONFIGURACAO)) {
            getArquivosConfiguracao();
        } else if (param.equals(BUSCA_MSG_REGIME_ESPECIAL)) {
            getRegimeEspecial();
        } else if (param.equals(LAUDO_PAF_ECF)) {
            getLaudoPAFECF();
        } else if (param.equals(CARREGA_LOJAS_FLAGS)) {
            // The description string is passed as the first argument; the store code used by the
            // remote query comes from the pdv configuration inside recuperaDadosLojasFlags.
            carregaLojasFlags(param, true);
        } else if (param.equals(CARREGA_P2K_PARAMETROS)) {
			carregaP2kParametros(param, true);
		} else if (param.equals(CARREGA_PARAMETROS_NFCE)) {
            carregaParametrosNFCE(true);
        } else if (param.equals(CARREGA_PARAMETRO_OLHO_IMPOSTO)) {
            carregaParametroChaveOlhoNoImposto(true);
        }
    }

    /**
     * Returns the cached array when present. Otherwise it reads the file, caching the result only
     * when the first read is non-null. On a null first read it asks the back office for the
     * configuration files and returns a second read directly. The second read can also be null.
     */
    public VencimentoOff[] getVencimentosOff() {
        if (vencimentosOff == null) {
            vencimentosOff = leArquivoVencimentosOff();
            if (vencimentosOff != null) {
                return vencimentosOff;
            } else {
                // Reached only when the first read gave null, so the configuration files are
                // always requested on this path before the second read.
                if (vencimentosOff == null || vencimentosOff.length < 1) {
                    getArquivosConfiguracao();
                }
                return leArquivoVencimentosOff();
            }
        } else {
            return vencimentosOff;
        }
    }

    public void setParametrosTroca(ParametrosTroca parametrosTroca) throws ExcecaoNaoLocal {
        cmos.setParametrosTroca(parametrosTroca);
    }

    /**
     * Lazy pattern shared by the getters below: when cmos holds no value the matching load runs,
     * then cmos is read again. The result is whatever the load left there, which stays null if the
     * remote query failed.
     */
    public ParametrosTroca getParametrosTroca() {
        if (cmos.getParametrosTroca() == null) {
            getRegimeEspecial();
        }
        return cmos.getParametrosTroca();
    }

    public void setDadosIdentPAFECF(DadosIdentPAFECF dadosIdentiPAFECF) throws ExcecaoNaoLocal {
        cmos.setDadosIdentPAFECF(dadosIdentiPAFECF);
    }

    public DadosIdentPAFECF getDadosIdentPAFECF() {
        if (cmos.getDadosIdentPAFECF() == null) {
            getLaudoPAFECF();
        }
        return cmos.getDadosIdentPAFECF();
    }

    public void setValorMinimoNovoCartaoPresente(CSIBigDecimal valorMinimo) throws ExcecaoNaoLocal {
        cmos.setValorMinimoNovoCartaoPresente(valorMinimo);
    }

    /**
     * The minimum and maximum gift-card values and the two revolving-payment percentages all fall
     * back to the same getValorMaxMin call, so a missing value in any of them reruns the whole
     * authorizer query.
     */
    public CSIBigDecimal getValorMinimoNovoCartaoPresente() {
        if (cmos.getValorMinimoNovoCartaoPresente() == null) {
            getValorMaxMin();
        }
        return cmos.getValorMinimoNovoCartaoPresente();
    }

    public void setValorMaximoNovoCartaoPresente(CSIBigDecimal valorMaximo) throws ExcecaoNaoLocal {
        cmos.setValorMaximoNovoCartaoPresente(valorMaximo);
    }

    public CSIBigDecimal getValorMaximoNovoCartaoPresente() {
        if (cmos.getValorMaximoNovoCartaoPresente() == null) {
            getValorMaxMin();
        }
        return cmos.getValorMaximoNovoCartaoPresente();
    }

    public void setPercentualMinimoPagamentoNovoRotativo(CSIBigDecimal percentualMinimo) throws ExcecaoNaoLocal {
        cmos.setPercentualMinimoPagamentoNovoRotativo(percentualMinimo);
    }

    public CSIBigDecimal getPercentualMinimoPagamentoNovoRotativo() {
        if (cmos.getPercentualMinimoPagamentoNovoRotativo() == null) {
            getValorMaxMin();
        }
        return cmos.getPercentualMinimoPagamentoNovoRotativo();
    }

    public void setPercentualMaximoPagamentoNovoRotativo(CSIBigDecimal percentualMaximo) throws ExcecaoNaoLocal {
        cmos.setPercentualMaximoPagamentoNovoRotativo(percentualMaximo);
    }

    public CSIBigDecimal getPercentualMaximoPagamentoNovoRotativo() {
        if (cmos.getPercentualMaximoPagamentoNovoRotativo() == null) {
            getValorMaxMin();
        }
        return cmos.getPercentualMaximoPagamentoNovoRotativo();
    }

    /**
     * A null or empty value in cmos both trigger derivation from the store flags; after
     * getNovoPlanosEventos the value is the store flag, "N" when no store flags exist, or
     * unchanged when the flags exist but this one is null.
     */
    public String getUsaNovoPlanosEventos() {
        if ((cmos.getUsaNovoPlanosEventos() == null) || cmos.getUsaNovoPlanosEventos().equals("")) {
            getNovoPlanosEventos();
        }
        return cmos.getUsaNovoPlanosEventos();

    }

    /**
     * Same derivation as getUsaNovoPlanosEventos, applied to the wedding-list phase-2 flag.
     */
    public String getUtilizaListaCasamentoFase2() {
        if ((cmos.getUtilizaListaCasamentoFase2() == null) || cmos.getUtilizaListaCasamentoFase2().equals("")) {
            getListaCasamentoFase2();
        }
        return cmos.getUtilizaListaCasamentoFase2();
    }
    public void setUsaNovoPlanosEventos(String usaNovoPlanosEventos) throws ExcecaoNaoLocal {
        cmos.setUsaNovosPlanosEventos(usaNovoPlanosEventos);
    }

    public void setUtilizaListaCasamentoFase2(String utilizaListaCasamentoFase2) throws ExcecaoNaoLocal {
        cmos.setUtilizaListaCasamentoFase2(utilizaListaCasamentoFase2);
    }
    
    public void setConsultaWebServiceKit(String consultaWebServiceKit) throws ExcecaoNaoLocal {
        cmos.setConsultaWebServiceKit(consultaWebServiceKit);
    }
    
    public void setUtilizaNovaFormaValeTroca(String utilizaNovaFormaValeTroca) throws ExcecaoNaoLocal {
        cmos.setUtilizaNovaFormaValeTroca(utilizaNovaFormaValeTroca);
    }
    
    /**
     * Runs the external authorizer analysis for the current pdv; any failure is only logged,
     * leaving the cmos values as they were, so the calling getter may still return null.
     */
    private void getValorMaxMin() {
        try {
            AnalisadorAutorizadorExterno.getMyInstance().processa(pdv);
        } catch (Exception ex) {
            CSIDebug.println("PDV.powerOn - AnalisadorAutorizadorExterno() = erro com autorizador MSG 999");
        }
    }

    /**
     * The store number comes from the store in cmos when there is one, otherwise from the pdv
     * configuration; the exchange query then writes its result through cmos.
     */
    private void getRegimeEspecial() {
        MicConsultaParametrosTroca consParamTroca = new MicConsultaParametrosTroca();
        Loja loja = cmos.getLoja();
        String numeroLoja = null;
        if (loja != null) {
            numeroLoja = loja.getCodigo();
        } else {
            numeroLoja = pdv.getConfiguracao().getCodigoLoja();
        }

        consParamTroca.enviaConsultaRegimeEspecial(cmos, numeroLoja);
    }


    /**
     * Copies the phase-2 flag from the store flags into cmos. When store flags are absent it
     * writes "N". When they exist but this flag is null nothing is written, so an earlier value
     * survives. Failures of the setter are printed and swallowed.
     */
    private void getListaCasamentoFase2() {
        try {
            if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getUsaListaCasamentoFase2() != null) {
            	setUtilizaListaCasamentoFase2(cmos.getLojasFlags().getUsaListaCasamentoFase2());
            } else if (cmos.getLojasFlags() == null) { 
            	setUtilizaListaCasamentoFase2("N");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }
    
    
    
    /**
     * Same three cases as getListaCasamentoFase2: copy the store flag, default "N" without store
     * flags, or leave cmos untouched when the flag inside existing store flags is null.
     */
    private void getNovoPlanosEventos() {
        try {
            if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getUsaNovosPlanosEventos() != null) {
            	setUsaNovoPlanosEventos(cmos.getLojasFlags().getUsaNovosPlanosEventos());
            } else if (cmos.getLojasFlags() == null) { 
            	setUsaNovoPlanosEventos("N");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }
    
    /**
     * Refreshes the identification file first and then reads it back, so the read sees the updated
     * content; the read is called with true and "Linux". Errors from either step are printed and
     * swallowed.
     */
    private void getLaudoPAFECF() {
        try {
            AnalisadorIdentificacaoPAFECF.atualizaArquivoIdentificacaoPAFECF();
            AnalisadorIdentificacaoPAFECF.recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(true, "Linux");
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }
    
    /**
     * Reads the flag straight from the store flags on each call without storing anything in cmos;
     * it answers "N" when the flags or the value are absent.
     */
    public String getUtilizaPapaFila() {
        if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getUtilizaPapafila() != null) {
            return cmos.getLojasFlags().getUtilizaPapafila();
        }
        return "N";

    }
    
    public String getOfereceCasaMobiliada() {
        if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getOfereceCasaMobiliada() != null) {
            return cmos.getLojasFlags().getOfereceCasaMobiliada();
        }
        return "N";

    }
    
    /**
     * Returns the value held in the store flags' exibe-valor-tributo field, or "N" when the flags
     * or that value are null.
     */
    public String getSepararLinhasCrediario() {
        if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getExibeValorTributo() != null) {
            return cmos.getLojasFlags().getExibeValorTributo();
        }
        return "N";
    }
    /**
     * Fetches the store flags when forced or when cmos has none yet, then always rederives the
     * four flags kept separately in cmos. The derivation runs even when the fetch failed, so a
     * failed first fetch yields "N" for all four.
     */
    public void carregaLojasFlags(String numLoja, boolean forcarCarregamento) {
        if (forcarCarregamento || cmos.getLojasFlags() == null) {
            recuperaDadosLojasFlags(pdv.getConfiguracao().getCodigoLoja());
        }
        getListaCasamentoFase2();
        getNovoPlanosEventos();
        getConsultaWebServiceKit();
        getUtilizaNovaFormaValeTroca();
    }
    /**
     * Null or empty in cmos triggers getConsultaWebServiceKit, which copies the store flag or
     * writes "N" when store flags are missing.
     */
    public String getUsaConsultaWebServiceKit() {
        if ((cmos.getConsultaWebServiceKit() == null) || cmos.getConsultaWebServiceKit().equals("")) {
            getConsultaWebServiceKit();
        }
        return cmos.getConsultaWebServiceKit();
    }
   
    /**
     * Null or empty in cmos triggers getUtilizaNovaFormaValeTroca, which follows the same
     * copy-or-"N" rule as the other flag derivations.
     */
    public String getUsaNovaFormaValeTroca() {
        if ((cmos.getUtilizaNovaFormaValeTroca() == null) || cmos.getUtilizaNovaFormaValeTroca().equals("")) {
            getUtilizaNovaFormaValeTroca();
        }
        return cmos.getUtilizaNovaFormaValeTroca();
    }
    private void getConsultaWebServiceKit() {
        try {
            if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceKit() != null) {
                setConsultaWebServiceKit(cmos.getLojasFlags().getConsultaWebServiceKit());
            } else if (cmos.getLojasFlags() == null) { 
                setConsultaWebServiceKit("N");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }
    
    
    private void getUtilizaNovaFormaValeTroca() {
        try {
            if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getUtilizaNovaFormaValeTroca() != null) {
                setUtilizaNovaFormaValeTroca(cmos.getLojasFlags().getUtilizaNovaFormaValeTroca());
            } else if (cmos.getLojasFlags() == null) { 
                setUtilizaNovaFormaValeTroca("N");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }
    
    
    /**
     * Queries the back office for the store's flag string and, when one comes back, builds a new
     * LojasFlags from its fields and stores it in cmos. A failed send, timeout or empty answer
     * leaves the previous LojasFlags in cmos untouched.
     */
    private void recuperaDadosLojasFlags(String numLoja) {
    	String lojasFlagsString = null;
        String ip = "";
        String porta = "";
        long timeout = 0;
        try {
            ip = ParametrosUploadTransacao.getDescricao("IP");
            porta = ParametrosUploadTransacao.getDescricao("PORTA");
            CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags() :: ip " + ip);
            CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags() :: porta " + porta);
            // If reading ip, port or timeout fails, the failure is only printed and the request is
            // still sent with whatever was read, "" for ip or port and 0 for the timeout.
            timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_LOJAS_FLAG"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MensagemConsultaLojasFlags msg = new MensagemConsultaLojasFlags();
        msg.setNumLoja(numLoja);

        RespostaConsultaLojasFlags resposta = null;
        try {
        	LojasFlags lojasFlags = new LojasFlags();
            // The send blocks until an answer or the timeout; a null answer makes getLojasFlags
            // throw, which the generic catch at the end logs.
            resposta = (RespostaConsultaLojasFlags) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
            lojasFlagsString = resposta.getLojasFlags();
            if (lojasFlagsString != null && !lojasFlagsString.trim().equals("")) {

                CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: retorno da consulta :: " + lojasFlagsString);

                // Fields are positional and separated by "#". Java's split drops trailing empty
                // fields, so "S#N##" gives two elements, and a string of only separators such as
                // "#" gives none.
                String[] arrayFlags = lojasFlagsString.split("#");

                // The length test matters for answers made only of separators: "#".split("#") has
                // length 0, and then no LojasFlags is stored. The null test is never true for
                // split's result.
                if(arrayFlags != null && arrayFlags.length > 0){
                	// Each field is read in its own try so that a short answer only leaves the
                	// missing flags unset. For "S#N#S", positions 0 to 2 are set and positions 3
                	// onward log their message and stay unset.
                	try{
                		lojasFlags.setUsaNovosPlanosEventos(arrayFlags[0]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU USA NOVOS PLANOS EVENTOS");
					}
                	try{
                		lojasFlags.setUsaProdutoFinanceiro(arrayFlags[1]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU USA PRODUTO FINANCEIRO");
					}
                	try{
                		lojasFlags.setUsaCargaParcial(arrayFlags[2]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU USA CARGA PARCIAL");
					}
                	try{
                		lojasFlags.setUtilizaPapafila(arrayFlags[3]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU UTILIZA PAPAFILA");
					}
                	try{
                		lojasFlags.setUsaListaCasamentoFase2(arrayFlags[4]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU USA LISTA CASAMENTO FASE 2");
					}
                	try{
                		lojasFlags.setOfereceCasaMobiliada(arrayFlags[5]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU OFERECE CASA MOBILIADA");
					}
                	try{
                		lojasFlags.setExibeValorTributo(arrayFlags[6]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU EXIBE VALOR TRIBUTO");
					}
                	try{
                		lojasFlags.setQuestionarClienteModoImpressaoNFCE(arrayFlags[7]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU QUESTIONAR CLIENTE MODO IMPRESSAO");
					}
                	try{
                		lojasFlags.setPermiteVendaAcimaParametro(arrayFlags[8]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU VENDA FISCAL ACIMA PARAMETRO");
					}
                	try{
                		lojasFlags.setQuestionarCupomTrocaPresente(arrayFlags[9]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU QUESTIONAR CUPOM TROCA PRESENTE");
					}
                	try{
                		lojasFlags.setPermiteCorrespondente(arrayFlags[10]);
                	}catch (Exception e) {
						CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU PERMITE CORRESPONDENTE");
					}
                	try{
                         lojasFlags.setConsultaWebServiceKit(arrayFlags[11]);
                    }catch (Exception e) {
                        CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU CONSULTA DE WEBSERVICE DE KIT");
                    }
		            try{
		                lojasFlags.setPermiteCancelamentoOnline(arrayFlags[12]);
		                
		            }catch (Exception e) {
		                CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU PERMITE CANCELAMENTO ONLINE");
                    }
		            try{
		                lojasFlags.setConsultaWebServiceIMEI(arrayFlags[13]);
		            }catch (Exception e) {
		                CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU CONSULTA DE IMEI");
		            }
		            try{
		            	// Position 14 holds a date as three dash-separated numbers in the order
		            	// day, month, year. A missing part, extra text or a non-number leaves the
		            	// consultation date unset, while the other flags are still stored.
		            	StringTokenizer string = new StringTokenizer (arrayFlags[14], "-");
		            	String dia = (String) string.nextElement();
		            	String mes = (String) string.nextElement();
		            	String ano = (String) string.nextElement();
		            	lojasFlags.setDataConsulta(new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano)));
		            }catch (Exception e) {
		                CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU CONSULTA DE IMEI");
		            }
		            try{
		            	lojasFlags.setUtilizaNovaFormaValeTroca(arrayFlags[15]);
		            }catch (Exception e) {
		            	CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU NOVA FORMA VALE TROCA");
		            }
		            try{
		               // The NFC-e version is trimmed, unlike the other flag values, which are
		               // stored exactly as split.
		               lojasFlags.setVersaoNFCE(arrayFlags[16].trim());              
		            }catch (Exception e) {
		                CSIDebug.println("GerenciadorParametros :: recuperaDadosLojasFlags :: NAO RETORNOU A VERSAO NFC-e");
		            }
		        
		            // The new LojasFlags replaces the old one as a whole, so any flag missing from
		            // this answer is also absent afterwards even if the previous answer had it.
		            cmos.setLojasFlags(lojasFlags);
            	}
            }
        } catch (ExcecaoErroEnvioMensagem e2) {
        	// Each failure type is logged separately; in every case nothing is written to cmos, so
        	// callers keep using the previous flags or the "N" defaults.
        	CSIDebug.println("!!!ERRO!!!"+"AnalisadorPlanosEventos::recuperaDadosPlanosEventos - ExcecaoErroEnvioMensagem - e2->" + e2);
        } catch (ExcecaoParametroInvalido e1) {
        	CSIDebug.println("!!!ERRO!!!"+"AnalisadorPlanosEventos::recuperaDadosPlanosEventos - ExcecaoParametroInvalido - e1->" + e1);
        } catch (TimeoutException e3) {
        	CSIDebug.println("!!!ERRO!!!"+"AnalisadorPlanosEventos::recuperaDadosPlanosEventos - TimeoutException - e3->" + e3);
        } catch (Exception e4) {
        	CSIDebug.println("!!!ERRO!!!"+"AnalisadorPlanosEventos::recuperaDadosPlanosEventos - Exception - e4->" + e4);
        }

    }
    
    
    /**
     * Delegates to the SP consultation analyzer for the current pdv; the vencimento, pula-ciclo
     * and bin readers call it when a local file read gives nothing, before reading again.
     */
    private void getArquivosConfiguracao() {
        AnalisadorConsultasSP.getMyInstance().realizaConsultas(pdv);
    }

    /**
     * Returns the parsed file or null when the read, the local check or the parsing fails with one
     * of the three caught types; other runtime exceptions reach the caller.
     */
    private VencimentoOff[] leArquivoVencimentosOff() {
        VencimentoOff[] vencimentosOff = null;
        try {
            vencimentosOff = AnalisadorVencimentosOff.getMyInstance().leArquivoVencimentosOff();
            CSIDebug.println("GerenciadorParametros :: leArquivoVencimentosOff() :: VAI LER DO ARQUIVO");
        } catch (IOException e) {
            CSIDebug.println("Não foi possível carregar vencimentos off." + e.getMessage());
            e.printStackTrace();
        }
        catch (ExcecaoLocal e) {
            CSIDebug.println("Não foi possível carregar vencimentos off." + e.getMessage());
            e.printStackTrace();
        }
        catch (ParseException e) {
            CSIDebug.println("Não foi possível carregar vencimentos off." + e.getMessage());
            e.printStackTrace();
        }
        return vencimentosOff;
    }

    /**
     * Same contract as leArquivoVencimentosOff for the pula-ciclo file: parsed array, or null
     * after logging any of the three caught failures.
     */
    private VencimentoPulaCiclo[] leArquivoVencimentosPulaCiclo() {
        VencimentoPulaCiclo[] vencimentoPulaCiclos = null;
        try {
            vencimentoPulaCiclos = AnalisadorVencimentosPulaCiclo.getMyInstance().leArquivo();
        } catch (IOException e) {
            CSIDebug.println("Não foi possível carregar vencimentos pula ciclo." + e.getMessage());
            e.printStackTrace();
        }
        catch (ExcecaoLocal e) {
            CSIDebug.println("Não foi possível carregar vencimentos pula ciclo." + e.getMessage());
            e.printStackTrace();
        }
        catch (ParseException e) {
            CSIDebug.println("Não foi possível carregar vencimentos pula ciclo." + e.getMessage());
            e.printStackTrace();
        }
        return vencimentoPulaCiclos;
    }

    /**
     * Nothing is cached here: each call reads the file. When the first read yields null or an
     * empty array, it requests the configuration files. The returned array always comes from a
     * second read, which may itself be null.
     */
    public VencimentoPulaCiclo[] getVencimentosPulaCiclo() {
        VencimentoPulaCiclo[] vencimentosPulaCiclos = null;
        vencimentosPulaCiclos = leArquivoVencimentosPulaCiclo();
        if (vencimentosPulaCiclos == null || vencimentosPulaCiclos.length < 1) {
            getArquivosConfiguracao();
        }
        return leArquivoVencimentosPulaCiclo();
    }

    /**
     * Reads the bin file through its analyzer; IOException, ExcecaoLocal and ParseException are
     * logged and turn into a null result.
     */
    private BinCartaoAltsa[] leArquivoBinCartaoAltsa() {
        BinCartaoAltsa[] binCartaoAltsas = null;
        try {
            binCartaoAltsas = AnalisadorBinCartaoAltsa.getMyInstance().leArquivo();
        } catch (IOException e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        catch (ExcecaoLocal e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        catch (ParseException e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        return binCartaoAltsas;
    }

    /**
     * Follows the same read, refresh-if-empty, read-again sequence as getVencimentosPulaCiclo, so
     * a populated file is still read twice per call.
     */
    public BinCartaoAltsa[] getBinCartaoAltsa() {
        BinCartaoAltsa[] binCartao = null;
        binCartao = leArquivoBinCartaoAltsa();
        if (binCartao == null || binCartao.length < 1) {
            getArquivosConfiguracao();
        }
        return leArquivoBinCartaoAltsa();
    }

    /**
     * Command-line check that prints each description read from the parameter configuration; it
     * creates its own instance, and consultaDadosParametros needs neither pdv nor cmos.
     */
    public static void main(String args[]) throws Exception {

        GerenciadorParametros gerParm = new GerenciadorParametros();
        List listaParam = gerParm.consultaDadosParametros();
        Iterator iterSets = listaParam.iterator();
        while (iterSets.hasNext()) {
            System.out.println(((DadosParametros) iterSets.next()).getDescricao());
        }

    }

    /**
     * Reads the installment index file through its analyzer; the three caught failure types are
     * logged and give null.
     */
    private IndiceParcelamento[] leArquivoIndiceParcelamento() {
        IndiceParcelamento[] indiceParcelamentos = null;
        try {
            indiceParcelamentos = AnalisadorIndiceParcelamento.getMyInstance().leArquivo();
        } catch (IOException e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        catch (ExcecaoLocal e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        catch (ParseException e) {
            CSIDebug.println("Não foi possível carregar bin cartao altsa." + e.getMessage());
            e.printStackTrace();
        }
        return indiceParcelamentos;
    }

    /**
     * Unlike the vencimento and bin getters, this makes a single read with no back-office refresh,
     * so a missing file simply yields null.
     */
    public IndiceParcelamento[] getIndiceParcelamento() {
        return  leArquivoIndiceParcelamento();
    }
        
    /**
     * Both references are assigned only in processa and are shared by every later call on this
     * instance; nothing here clears them.
     */
    private PDV pdv;
    private GerenciadorCMOS cmos;
    
    /**
     * Queries the NFC-e parameters when forced or when cmos has none yet; the store code comes
     * from the pdv configuration.
     */
    public void carregaParametrosNFCE(boolean forcarCarregamento) {
        if (cmos.getParametrosNFCe() == null || forcarCarregamento) {
            recuperaParametrosNFCE(pdv.getConfiguracao().getCodigoLoja());
        }
    }

    /**
     * The tax-key query runs only when forced; with false this call does nothing. The UF comes
     * from the store address in the pdv configuration and the date from the pdv's current date.
     */
    public void carregaParametroChaveOlhoNoImposto(boolean forcarCarregamento) {
        if (forcarCarregamento) {
            recuperaParametrosChaveOlhoNoImposto(pdv.getConfiguracao().getLoja().getEndereco().getUF(), pdv.getDataAtual());
        }
    }

    /**
     * Asks the back office for the store's NFC-e key-value pairs and copies the known keys into a
     * new ParametrosNFCE. The object reaches cmos only when the map is non-empty and no required
     * value was blank.
     */
    private void recuperaParametrosNFCE(String numLoja) {
       
        HashMap mapParametros = null;
        String ip = "";
        String porta = "";
        long timeout = 0;
        boolean flagParamValidos = true;
        
        try {
            ip = ParametrosUploadTransacao.getDescricao("IP");
            porta = ParametrosUploadTransacao.getDescricao("PORTA");
            trace("recuperaParametrosNFCE() :: ip " + ip);
            trace("recuperaParametrosNFCE() :: porta " + porta);
            // The same TIMEOUT_LOJAS_FLAG value used for the store flags also bounds this request;
            // a failure to read any of the three settings is logged and the send proceeds with the
            // defaults.
            timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_LOJAS_FLAG"));
        } catch (Exception e) {
            CSIDebug.println(e);
        }

        MensagemRequisicaoParametrosNFCE msg = new MensagemRequisicaoParametrosNFCE();
        msg.setCodigoLoja(numLoja);

        MensagemRespostaParametrosNFCE resposta = null;
        try {
            
            ParametrosNFCE paramNFCE = new ParametrosNFCE();
            resposta = (MensagemRespostaParametrosNFCE) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
            mapParametros = resposta.getParametrosNFCE();
            
            if (mapParametros != null && !mapParametros.isEmpty()) {
                trace("recuperaParametrosNFCE :: PARAMETROS RECUPERADOS NFCE :: " + mapParametros.keySet());
                
                for (Iterator it = mapParametros.entrySet().iterator(); it.hasNext();) {
                    
                    Map.Entry parametro = (Map.Entry) it.next();

                    // Keys and values are trimmed before matching, so " PARAM_NFCE_VERSAO " is
                    // accepted. A null value throws here, the generic catch logs it, and nothing
                    // is stored.
                    String chave = ((String)parametro.getKey()).trim();
                    String valor = ((String)parametro.getValue()).trim();

                    if (chave.equals("MODALIDADE_OPERACAO_NFCE")) {
                        paramNFCE.setModalidadeOperacaoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_AGENT_HOST")) {
                        paramNFCE.setAgentHostNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_AGENT_PORTA")) {
                        paramNFCE.setAgentPortaNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_AGENT_TYPE")) {
                        paramNFCE.setAgentTypeNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_APPLICATION_ID_MID")) {
                        paramNFCE.setAplicationIdMidNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_AUTORIZA_OFF")) {
                        paramNFCE.setAutorizaOffNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_CNPJ_EMITENTE")) {
                        paramNFCE.setCnpjEmitenteNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_CST_CSON")) {
                        paramNFCE.setCst_csonNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_DIRETORIO_LOG")) {
                        paramNFCE.setDiretorioLogNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_FINALIDADE")) {
                        paramNFCE.setFinalidadeNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_INTERVALO_BACKUP_OFFLINE_SEG")) {
                        paramNFCE.setIntervaloBackupOfflineSegNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_INTERVALO_ENVIO_OFFLINE_MIN")) {
                        paramNFCE.setIntervaloEnvioOfflineMinNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_JUSTIFICATIVA")) {
                        paramNFCE.setJustificativaNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_NATUREZA_OPERACAO")) {
                        paramNFCE.setNaturezaOperacaoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_NIVEL_LOG")) {
                        paramNFCE.setNivelLogNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_NUM_SEQ_EVENTO")) {
                        paramNFCE.setNumSeqEventoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_SENHA_MID")) {
                        // SENHA_MID, URL_MID and USUARIO_MID are the three values that may not be
                        // blank. The first blank one stops the loop, and the flag then keeps the
                        // whole set out of cmos. A key that is simply absent from the map does not
                        // block the store.
                        if (!valor.equalsIgnoreCase("")) {
                            paramNFCE.setSenhaMidNFCE(valor);    
                        } else {
                            flagParamValidos = false;
                            break;    
                        }
                    } else if (chave.equals("PARAM_NFCE_TIPO_AMBIENTE")) {
                        paramNFCE.setTipoAmbienteNFCE(valor);
                    
                    } else if (chave.equals("PARAM_NFCE_TIPO_EMISSAO")) {
                        paramNFCE.setTipoEmissaoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_GMT")) {
                        paramNFCE.setGMT(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_TIPO_EVENTO")) {
                        paramNFCE.setTipoEventoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_TIPO_IMPRESSAO")) {
                        paramNFCE.setTipoImpressaoNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_TIPO_MID")) {
                        paramNFCE.setTipoMidNFCE(valor);
                        
                    } else if (chave.equals("PARAM_NFCE_URL_MID")) {
                        if (!valor.equalsIgnoreCase("")) {
                            paramNFCE.setUrlMidNFCE(valor);
                        } else {
                            flagParamValidos = false;
                            break;
                        }
                        
                    } else if (chave.equals("PARAM_NFCE_USUARIO_MID")) {
                        if (!valor.equalsIgnoreCase("")) {
                            paramNFCE.setUsuarioMidNFCE(valor);
                        } else {
                            flagParamValidos = false;
                            break;
                        }
                        
                    } else if (chave.equals("PARAM_NFCE_VERSAO")) {
                        paramNFCE.setVersaoNFCE(valor);
                        
                    } else {
                        trace("recuperaParametrosNFCE :: PARAMETRO = " + chave + " :: NAO CONFIGURADO PARA O PDV " + "VALOR = " + valor);
                    }
                }// Fim for
                
                // Grava os parametros NFC-e no CMOS somente se todos forem validos.
                if (flagParamValidos) {
                    // All-or-nothing: when a required value was blank, the previous ParametrosNFCe
                    // in cmos is kept. Because HashMap order is unspecified, which keys were
                    // copied before the break varies, but that object is discarded anyway.
                    cmos.setParametrosNFCe(paramNFCE);
                }
                
            }// Fim if parametroNFCE     
            
        } catch (ExcecaoErroEnvioMensagem e2) {
            trace("recuperaParametrosNFCE - ExcecaoErroEnvioMensagem - e2->" + e2);
        } catch (ExcecaoParametroInvalido e1) {
            trace("recuperaParametrosNFCE - ExcecaoParametroInvalido - e1->" + e1);
        } catch (TimeoutException e3) {
            trace("recuperaParametrosNFCE - TimeoutException - e3->" + e3);
        } catch (Exception e4) {
            trace("recuperaParametrosNFCE - Exception - e4->" + e4);
        }
        
    }

    
    /**
     * Sends the pdv's UF and date and stores the returned key in cmos only when it is non-blank; a
     * blank key, a failed send or a timeout leaves the previous key in place.
     */
    private void recuperaParametrosChaveOlhoNoImposto(String ufPDV, Data dtPDV) {

        trace("recuperaParametrosChaveOlhoNoImposto() :: INICIO");
           
        String chaveOlhoNoImposto = null;
        String ip = "";
        String porta = "";
        long timeout = 0;
        try {
            ip = ParametrosUploadTransacao.getDescricao("IP");
            porta = ParametrosUploadTransacao.getDescricao("PORTA");
            trace("recuperaParametrosChaveOlhoNoImposto() :: ip " + ip);
            trace("recuperaParametrosChaveOlhoNoImposto() :: porta " + porta);
            // As in the other back-office queries, a failure to read ip, port or timeout is logged
            // and the request is still sent with the values gathered so far.
            timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_LOJAS_FLAG"));
        } catch (Exception e) {
            CSIDebug.println(e);
        }

        MensagemRequisicaoParametroOlhoNoImposto requisicao = new MensagemRequisicaoParametroOlhoNoImposto();
        requisicao.setUfPDV(ufPDV);
        requisicao.setDtPDV(dtPDV);
        trace("recuperaParametrosChaveOlhoNoImposto() :: UF PDV   =" + ufPDV);
        trace("recuperaParametrosChaveOlhoNoImposto() :: DATA PDV =" + dtPDV);
        
        MensagemRespostaParametroOlhoNoImposto resposta = null;
        try {          
            resposta = (MensagemRespostaParametroOlhoNoImposto) SyncEnviaMensagem.enviaMensagemImediata(requisicao, new Servico(new Host(ip), porta), timeout);
            chaveOlhoNoImposto = resposta.getChaveOlhoNoImposto();
            trace("recuperaParametrosChaveOlhoNoImposto :: CHAVE LEI OLHO NO IMPOSTO :: " + chaveOlhoNoImposto);
            if (chaveOlhoNoImposto != null && !chaveOlhoNoImposto.trim().equals("")) {
                cmos.setParametroChaveOlhoNoImposto(chaveOlhoNoImposto);
            }
        } catch (ExcecaoErroEnvioMensagem e2) {
            trace("recuperaParametrosChaveOlhoNoImposto - ExcecaoErroEnvioMensagem - e2->" + e2);
        } catch (ExcecaoParametroInvalido e1) {
            trace("recuperaParametrosChaveOlhoNoImposto - ExcecaoParametroInvalido - e1->" + e1);
        } catch (TimeoutException e3) {
            trace("recuperaParametrosChaveOlhoNoImposto - TimeoutException - e3->" + e3);
        } catch (Exception e4) {
            trace("recuperaParametrosChaveOlhoNoImposto - Exception - e4->" + e4);
        }

    }
    
    /**
     * Prefixes every message with the class name before logging; a null message is dropped instead
     * of printing "null".
     */
    private void trace(String msg) {
        if (msg != null) {
            CSIDebug.println("GerenciadorParametros :: " + msg) ;
        }
    }
    
    /**
     * Fetches when forced or when no P2kParametros object has been stored yet. The presence of
     * that object, set after each successful answer, is what marks the codes as loaded.
     */
    public void carregaP2kParametros(String codParametro, boolean forcarCarregamento) {
		if (forcarCarregamento || cmos.getP2kParametros() == null) {
			recuperaDadosP2kParametros();
		}
	}

	/**
	 * Requests every numeric code at once and, when a map comes back, stores it whole in cmos.
	 * Each code present in it is then written with a trimmed value into a properties file. The
	 * first five codes go to parametrosGeraisPDV.properties and the rest to webservice.properties,
	 * each under the constant's own name.
	 */
	private void recuperaDadosP2kParametros() {
		HashMap p2kParametrosHash = null;
		String ip = "";
		String porta = "";
		// Starts at 10000 so that a failure to read the ip or port still leaves a nonzero timeout;
		// a successful parse of TIMEOUT_LOJAS_FLAG replaces it.
		long timeout = 10000L;
		try {
			ip = ParametrosUploadTransacao.getDescricao("IP");
			porta = ParametrosUploadTransacao.getDescricao("PORTA");
			CSIDebug.println("GerenciadorParametros :: recuperaDadosP2kParametros() :: ip " + ip);
			CSIDebug.println("GerenciadorParametros :: recuperaDadosP2kParametros() :: porta " + porta);
			timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_LOJAS_FLAG"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		MensagemConsultaP2kParametros msg = new MensagemConsultaP2kParametros();
		
		// The request carries the comma-separated list from parametrosToString, so the answer can
		// only contain the codes declared in this class.
		msg.setCodParametro(parametrosToString());

		RespostaConsultaP2kParametros resposta = null;
		try {
			resposta = (RespostaConsultaP2kParametros) SyncEnviaMensagem.enviaMensagemImediata(msg,
					new Servico(new Host(ip), porta), timeout);
			p2kParametrosHash = resposta.getColecaoParametros();
			if (p2kParametrosHash != null) {
				CSIDebug.println("GerenciadorParametros :: recuperaDadosP2kParametros :: retorno da consulta :: " + p2kParametrosHash.keySet());
				// The whole map is kept in cmos before any file is written, so a later failure
				// while writing properties still leaves the complete answer available in memory.
				cmos.setConjuntoP2kParametros(p2kParametrosHash);
				// A fresh, empty P2kParametros is stored only to mark the load as done for
				// carregaP2kParametros; its fields are not filled from the map here.
				cmos.setP2kParametros(new P2kParametros());
				// Each code is written only when the answer contains it, so an absent code keeps
				// the existing property value. The writes happen one by one, and an exception,
				// such as a non-String value failing the cast, stops the remaining writes while
				// keeping the earlier ones.
				if (p2kParametrosHash.get(IP_ACESSO_WEBSERVICE) != null) {
					PropertyUpdater.updateProperty("parametrosGeraisPDV.properties", "IP_ACESSO_WEBSERVICE",  (((String) p2kParametrosHash.get(IP_ACESSO_WEBSERVICE)).trim()));
				}
				if (p2kParametrosHash.get(TIMEOUT_ACESSO_WEBSERVICE) != null) {
					PropertyUpdater.updateProperty("parametrosGeraisPDV.properties", "TIMEOUT_ACESSO_WEBSERVICE",  (((String) p2kParametrosHash.get(TIMEOUT_ACESSO_WEBSERVICE)).trim()));
				}
				if (p2kParametrosHash.get(PORTA_ACESSO_WEBSERVICE) != null) {
					PropertyUpdater.updateProperty("parametrosGeraisPDV.properties", "PORTA_ACESSO_WEBSERVICE",  (((String) p2kParametrosHash.get(PORTA_ACESSO_WEBSERVICE)).trim()));
				}
				if (p2kParametrosHash.get(LOGIN_WS) != null) {
					PropertyUpdater.updateProperty("parametrosGeraisPDV.properties", "LOGIN_WS",  (((String) p2kParametrosHash.get(LOGIN_WS)).trim()));
				}
				if (p2kParametrosHash.get(SENHA_WS) != null) {
					PropertyUpdater.updateProperty("parametrosGeraisPDV.properties", "SENHA_WS",  (((String) p2kParametrosHash.get(SENHA_WS)).trim()));
				}
				
				// webservice.properties
				if (p2kParametrosHash.get(ENDPOINT_IMEI) != null) {
					// From this point every code is written to webservice.properties using the
					// constant name as the property key, so the code string and the property name
					// must stay paired when either is changed.
					PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_IMEI", (((String) p2kParametrosHash.get(ENDPOINT_IMEI)).trim()));
				}
				
				if (p2kParametrosHash.get(CONNECT_TIMEOUT) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "CONNECT_TIMEOUT", (((String) p2kParametrosHash.get(CONNECT_TIMEOUT)).trim()));
				}
				
				if (p2kParametrosHash.get(READ_TIMEOUT) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "READ_TIMEOUT", (((String) p2kParametrosHash.get(READ_TIMEOUT)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_HEADER_HOST) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_HEADER_HOST", (((String) p2kParametrosHash.get(PARAM_HEADER_HOST)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_HEADER_API_KEY) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_HEADER_API_KEY", (((String) p2kParametrosHash.get(PARAM_HEADER_API_KEY)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_HEADER_API_KEY_VALOR) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_HEADER_API_KEY_VALOR", (((String) p2kParametrosHash.get(PARAM_HEADER_API_KEY_VALOR)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_ARTIGO) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_ARTIGO", (((String) p2kParametrosHash.get(PARAM_QUERY_ARTIGO)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_CODIGO_EAN) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_CODIGO_EAN", (((String) p2kParametrosHash.get(PARAM_QUERY_CODIGO_EAN)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_CODIGO_IMEI) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_CODIGO_IMEI", (((String) p2kParametrosHash.get(PARAM_QUERY_CODIGO_IMEI)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_IMEI) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_IMEI", (((String) p2kParametrosHash.get(PARAM_QUERY_IMEI)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_COD_ORIGEM) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_COD_ORIGEM", (((String) p2kParametrosHash.get(PARAM_QUERY_COD_ORIGEM)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_ORIGEM) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_ORIGEM", (((String) p2kParametrosHash.get(PARAM_QUERY_ORIGEM)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_RENEG_ERRO) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_RENEG_ERRO", (((String) p2kParametrosHash.get(PARAM_QUERY_RENEG_ERRO)).trim()));
				}
				
				if (p2kParametrosHash.get(PARAM_QUERY_RENEG_STATUS) != null) {
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_QUERY_RENEG_STATUS", (((String) p2kParametrosHash.get(PARAM_QUERY_RENEG_STATUS)).trim()));
				}
				
                if (p2kParametrosHash.get(ENDPOINT_CONSULTA_CPF) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_CONSULTA_CPF", ((String) p2kParametrosHash.get(ENDPOINT_CONSULTA_CPF)).trim());
                }
				
                if (p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO", ((String) p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO)).trim());
                }

                if (p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL", ((String) p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL)).trim());
                }
                
                if (p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_SENHA) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "CREDENCIAIS_WS_CONSULTA_CPF_SENHA", ((String) p2kParametrosHash.get(CREDENCIAIS_WS_CONSULTA_CPF_SENHA)).trim());
                }
                
                if (p2kParametrosHash.get(NOME_POLITICA_WS_CONSULTA_CPF) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "NOME_POLITICA_WS_CONSULTA_CPF", ((String) p2kParametrosHash.get(NOME_POLITICA_WS_CONSULTA_CPF)).trim());
                }
                
                if (p2kParametrosHash.get(VL_PROP_IS_SERASA) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "VL_PROP_IS_SERASA", ((String) p2kParametrosHash.get(VL_PROP_IS_SERASA)).trim());
                }

                if (p2kParametrosHash.get(PADRAO_SEPARADOR_WS_CONSULTA_CPF) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PADRAO_SEPARADOR_WS_CONSULTA_CPF", ((String) p2kParametrosHash.get(PADRAO_SEPARADOR_WS_CONSULTA_CPF)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_NOME) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_NOME", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_NOME)).trim());
                }
                
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_SITUACAO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_SITUACAO", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_SITUACAO)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_DDD) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_DDD", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_DDD)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_CEP) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_CEP", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_CEP)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO)).trim());
                }
				
                if (p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_UF) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_FLUXO_WS_CONSULTA_CPF_UF", ((String) p2kParametrosHash.get(PARAM_FLUXO_WS_CONSULTA_CPF_UF)).trim());
                }
				
				// The SEFAZ endpoints are written in the order SP, GO, MG, MT, MS, PR, SC; the
				// order only matters when one write fails, because the writes after it are
				// skipped.
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_SP) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_SP", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_SP)).trim());
				}
                
                if (p2kParametrosHash.get(ENDPOINT_SEFAZ_GO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_GO", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_GO)).trim());
                }
				
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_MG) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_MG", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_MG)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_MT) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_MT", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_MT)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_MS) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_MS", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_MS)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_PR) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_PR", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_PR)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_SEFAZ_SC) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_SEFAZ_SC", ((String) p2kParametrosHash.get(ENDPOINT_SEFAZ_SC)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_CALCULO_IMPOSTO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_CALCULO_IMPOSTO", ((String) p2kParametrosHash.get(ENDPOINT_CALCULO_IMPOSTO)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CALCULO_IMPOSTO_LOGIN) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_CALCULO_IMPOSTO_LOGIN", ((String) p2kParametrosHash.get(PARAM_CALCULO_IMPOSTO_LOGIN)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CALCULO_IMPOSTO_SENHA) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_CALCULO_IMPOSTO_SENHA", ((String) p2kParametrosHash.get(PARAM_CALCULO_IMPOSTO_SENHA)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_CONSULTA_NFE) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_CONSULTA_NFE", ((String) p2kParametrosHash.get(ENDPOINT_CONSULTA_NFE)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_NFE_VERSAO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_NFE_VERSAO", ((String) p2kParametrosHash.get(PARAM_CONSULTA_NFE_VERSAO)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_NFE_TIPO_DOCUMENTO) != null){
                    PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_NFE_TIPO_DOCUMENTO", ((String) p2kParametrosHash.get(PARAM_CONSULTA_NFE_TIPO_DOCUMENTO)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_NFE_SISTEMA_ORIGEM) != null){
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_NFE_SISTEMA_ORIGEM", ((String) p2kParametrosHash.get(PARAM_CONSULTA_NFE_SISTEMA_ORIGEM)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_NFE_FINALIDADE) != null){
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_NFE_FINALIDADE", ((String) p2kParametrosHash.get(PARAM_CONSULTA_NFE_FINALIDADE)).trim());
				}
				
				if (p2kParametrosHash.get(ENDPOINT_CONSULTA_ENDERECO) != null){
					PropertyUpdater.updateProperty("webservice.properties", "ENDPOINT_CONSULTA_ENDERECO", ((String) p2kParametrosHash.get(ENDPOINT_CONSULTA_ENDERECO)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_ENDERECO_LOGIN) != null){
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_ENDERECO_LOGIN", ((String) p2kParametrosHash.get(PARAM_CONSULTA_ENDERECO_LOGIN)).trim());
				}
				
				if (p2kParametrosHash.get(PARAM_CONSULTA_ENDERECO_SENHA) != null){
					PropertyUpdater.updateProperty("webservice.properties", "PARAM_CONSULTA_ENDERECO_SENHA", ((String) p2kParametrosHash.get(PARAM_CONSULTA_ENDERECO_SENHA)).trim());
				}
				
			}
		} catch (ExcecaoErroEnvioMensagem e2) {
			CSIDebug.println("!!!ERRO!!! "+ "ExcecaoErroEnvioMensagem - e2->" + e2);
		} catch (ExcecaoParametroInvalido e1) {
			CSIDebug.println("!!!ERRO!!! " + "ExcecaoParametroInvalido - e1->" + e1);
		} catch (TimeoutException e3) {
			CSIDebug.println("!!!ERRO!!! " + "TimeoutException - e3->" + e3);
		} catch (Exception e4) {
			// Every failure is only logged: cmos keeps its previous map and marker unless they
			// were already replaced above. With no P2kParametros stored, the next
			// carregaP2kParametros call fetches again.
			CSIDebug.println("!!!ERRO!!! " + "Exception - e4->" + e4);
		}

	}
    
}
