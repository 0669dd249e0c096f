package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosExternos;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.telaspdv.TemplateTelasPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Read-side lookups by key used by the PDV layer. Failures from the data layer are rethrown as
 * ExcecaoErroCAD, and a missing or wrongly typed record becomes ExcecaoObjetoInexistente.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {

    private TemplateTelasPDV templateTelas;
    private IntRepositorioLojas                 repositorioLojas;
    private BuscadorDadosUsuario buscUsuario =
        BuscadorDadosUsuario.getMyInstance();
        
    private BuscadorDadosProduto buscDadosProd =
        BuscadorDadosProduto.getMyInstance();

    /**
     * Busca o numero máximo de parcelas de um plano específico
     *
     * @param chave O identificador do plano de pagamento
     * @param sessao
     * @return O máximo de parcelas do plano.
     */

    public int buscaNumeroMaximoParcelasPlano(int chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        int result = 0;
        com.fensaro.info.planosPagamentos.PlanoPagamento plano =
                buscaPlanoPagamento(new ChaveInteira(chave), sessao);
        // The plan's subtype decides which getter supplies the maximum. Plans of any other type
        // give 0.
        if (plano instanceof PlanosAPrazoEncargosExternos) {
            PlanosAPrazoEncargosExternos planoPrazoExt =
                    (PlanosAPrazoEncargosExternos) plano;
            result = planoPrazoExt.getNumeroMaximoParcelas();
        } else if (plano instanceof PlanoNumeroParcelasFixas) {
            PlanoNumeroParcelasFixas planoFixa =
                    (PlanoNumeroParcelasFixas) plano;
            result = planoFixa.getQtdeParcelas();
        } else if (plano instanceof PlanoNumeroParcelasFixasPorFaixa) {
            PlanoNumeroParcelasFixasPorFaixa planoFixaFaixa =
                    (PlanoNumeroParcelasFixasPorFaixa) plano;
            result = planoFixaFaixa.getQtdParcelas();
        } else if (plano instanceof PlanoNumeroParcelasVariaveis) {
            PlanoNumeroParcelasVariaveis planoVar =
                    (PlanoNumeroParcelasVariaveis) plano;
            result = planoVar.getNumeroMaxParcelas();
        }
        return result;
    }

    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */
    
    public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        int result = 0;
        
        TLogVenda cadastroTransacoes;
        try {
            // The cadastro is fetched before the transaction is opened, so a failure here leaves
            // no transaction to close.
            cadastroTransacoes =
                    getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        
        try {
            // The NSU read happens between beginTransaction and commitTransaction on the same
            // per-store bank, so the lookup runs inside one data-layer transaction. Any failure to
            // open it is rethrown as ExcecaoErroCAD before anything is read.
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
        // The next identifier is kept at 100000 or above. A last NSU of 42 gives 100042, while
        // 100005 gives 100006. A store with no NSU yet, where the last NSU comes back as 0, starts
        // at 100000.
        if(result < 100000){
            result += 100000; 
        }else{
            result++;
        }
        
        try {
            // The commit runs after the value has been computed. If the commit fails, the caller
            // gets ExcecaoErroCAD instead of the identifier.
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;

    }
    
    /**
     * Busca os dados de uma transação de Saída de Operador da loja
     * referente ao FECHAMENTO do ciclo 'X'.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransSaidaOperador contendo as informações da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public DadosTransSaidaOperador
            buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado{
        // The cast assumes every TransSaidaOperador carries DadosTransSaidaOperador data.
        return (DadosTransSaidaOperador) buscaFechamentoX(chave, sessao).getDados();
    }

    /**
     * Busca uma transação de Saída de Operador da loja referente ao
     * FECHAMENTO do ciclo 'X'.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto TransSaidaOperador contendo toda a informação da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public TransSaidaOperador
            buscaFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado{
        Transacao trans =
                FabricaDALEP.getCadastroTransacoes().busca(chave);
        // A transaction found under the key but of another type is reported as nonexistent, the
        // same as a missing one.
        if (!(trans instanceof TransSaidaOperador)) {
            throw new ExcecaoObjetoInexistente();
        } else {
            return (TransSaidaOperador) trans;
        }

    }

    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */
    public int getIdentificadorTransacaoFechamentoX(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        int result = 0;
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
       
        // Same numbering rule as the sales identifier. Values below 100000 are shifted up by
        // 100000, and values from 100000 on are incremented by one.
        if(result < 100000){
            result += 100000;                
        }else{
            result++;
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;


    }

    /**
     * Busca o serviço da SP da loja a partir do IP e da porta cadastrados.
     * @param chaveLoja
     * @return Uma instancia de Servico
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public Servico buscaServicoSc(ChaveString chaveLoja) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD, ExcecaoParametroInvalido {
        Loja loja;
        // repositorioLojas must be set before this is called. Otherwise the call fails with
        // ExcecaoErroCAD and does not reach the store lookup.
        if (repositorioLojas == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("error initialization cadLojas"));
        loja = repositorioLojas.busca(chaveLoja);
        Servico serv = null;
        String ip = loja.getNumeroIPSPLoja();
        System.out.println("SpConsultaDados:buscaServicoSc()->ip=" + ip);
        int port = loja.getPortaSPLoja();
        System.out.println("SpConsultaDados:buscaServicoSc()->port=" + port);
        // The service is built from the IP and port registered for the store, with the port passed
        // as text.
        serv = new Servico(new Host(ip), port + "");
        return serv;
    }

    /**
     * Retorna a descrição do componente de configuração com tipo igual a '01'
     * (PDV).
     *
     * @param chave O identificador do componente de configuração
     * @param sessao
     * @return A descrição do componente de configuração
     */
    public String buscaDescricaoConfPDV(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        ConfComponente conf =
                buscaConfComponente(new ChaveString(chave), sessao);
        // Only components of type "01" are accepted. Any other type is reported as nonexistent.
        if (conf.getTipo().equals("01")) {
            String result = conf.getNomeComponente();
            return result;
        } else {
            throw new ExcecaoObjetoInexistente();
        }
    }
    
    /**
     * Busca o nome do vendedor pelo seu id usuario
     * @param idUsuario Id do usuario que vendeu
     * @param sessao Sessao do componente.
     * @return String com o nome do vendedor
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
     */
    public String buscaNomeUsuarioVendedor(String idUsuario,SessaoComponente sessao) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaNomeUsuarioVendedor");
        return buscUsuario.buscaNomeUsuarioVendedor(idUsuario, sessao);
    }
    
    /**
     * Tax percentage for a product. The result is zero when there is no front-of-store category,
     * when no fiscal figure is found, or when the tax situation is not "T".
     */
    private CSIBigDecimal buscaPercentual(Produto prod){
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        FiguraFiscalISS fig;
        CSIBigDecimal percent = CSIBigDecimal.getZero();
        if(catFis == null){
            return percent;
        }
        
        
        try {
            // Only "ICMS" categories use the ICMS lookup with "512". Every other type is cast to
            // CategoriaFiscalISS.
            if(catFis.getTipo().equals("ICMS")){
               fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512",LocalFiscal.LOCAL_DEFAULT);
            }else{
               fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
            }
            if(fig.getSituacaoTributaria().equals("T")){
               percent = fig.getPercentualImposto().getPercentual().getPercentual();
            }
        } catch (ExcecaoFiguraFiscalInexistente ex) {
            // Sem figura fiscal, o percentual fica zero.
        }
    
        return percent;
    }

    /**
     * Busca DadosProduto por codExterno, codGeral ou codAutomacao, nessa ordem.
     * @param chave codExterno, codGeral ou codAutomacao
     * @param sessao
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou
     * concentrador.
     * @throws ExcecaoErroCAD Erro de CAD.
     * @throws ExcecaoEventoNaoAutorizado Metodo não está autorizado no ACS.
     * @throws ExcecaoDigitoInvalido digito invalido
     * @throws ExcecaoCodigoInvalido codigo invalido
     * @return DadosProdutoEP
     */
    public DadosProdutoEP buscaDadosProduto(String chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
               ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
        
        CSIDebug.println("SPBuscaDadosPorChaveRel::buscaDadosProduto(" + chave + ")-INICIO");

        DadosProdutoEP resultado = null;
        boolean buscarPeloCodAutomacao = false;
        // Primeiro verificar no codExterno
        if (buscDadosProd.consultaPorCodExterno(chave)) {
            resultado = (DadosProdutoEP)buscDadosProd.buscaProdutoPorCodExterno(chave).getDados();
        }
        else {
            // Every key that is not a codExterno loses its last character before it is tried as a
            // CodGeral. The same shortened key is then used for the CodAutomacao search and in the
            // closing debug line.
            chave = chave.substring(0, chave.length()-1);
            // Segundo, verificar no codGeral.
            try {
                CodGeral codGeral = new CodGeral(chave);
                
                if (buscDadosProd.consulta(codGeral)) {
                    resultado = (DadosProdutoEP)buscDadosProd.buscaProduto(codGeral).getDados();
                }
                else {
                    buscarPeloCodAutomacao = true;
                }
            }
            catch (ExcecaoDigitoInvalido e) {
                buscarPeloCodAutomacao = true;
            }
            catch (ExcecaoCodigoInvalido e) {
                buscarPeloCodAutomacao = true;
            }
            catch (ExcecaoObjetoInexistente e) {
                buscarPeloCodAutomacao = true;
            }
            
            // CodAutomacao is tried only when the shortened key contains digits alone. Any other
            // character ends the search with code "PR53". An empty shortened key passes this
            // check.
            if (buscarPeloCodAutomacao) {
                boolean possuiApenasCaracteresNumericos = true;
                for (int i = 0; i < chave.length(); i++) {
                    if (chave.charAt(i) < '0' || chave.charAt(i) > '9') {
                        possuiApenasCaracteresNumericos = false;
                        break;
                    }
                }
                
                if (possuiApenasCaracteresNumericos) {
                    resultado =
                        (DadosProdutoEP)buscDadosProd.buscaProdutoPorCodAutomacao(new CodAutomacao(chave)).getDados();
                }
                else {
                    //throw exceção.
                    throw new ExcecaoObjetoInexistente("PR53");
                }
            }
        }

        /**
         * Modificando a descrição da categoria do produto para que apareça o percentual ou simplificado.
         */
        if (resultado != null && resultado.getCategoriaFrenteLoja() != null && resultado.getCategoriaFrenteLoja().getDescricao() != null) {
            String descCat = resultado.getCategoriaFrenteLoja().getDescricao();
            int indice;
            // Pegar a posição do [, início da descrição.
            int pos = descCat.indexOf("[");
            indice = pos;
            String descricaoCat = "";
            // descTemp is a working copy in which each '-' and ',' already handled is replaced by
            // '*'. Because the replacement keeps the length, positions found in descTemp still
            // index the same characters in descCat.
            String descTemp = descCat;
            // Separar código da categória;
            int indTemp = descTemp.indexOf("-");
            // The first '-' separates the category code from its name and is masked so the loop
            // does not treat it as a figure.
            descTemp =
                    descTemp.substring(0, indTemp) + "*" + descTemp.substring(indTemp + 1, descTemp.length());
            // Verificar se há uma vírgula, para fazer a divisão por figura fiscal.
            if (pos != -1) {
                int posVirgula = descTemp.indexOf(",");
                // Each pass handles one entry that ends in a comma. Text after the last comma is
                // not copied into the new description.
                while (posVirgula != -1) {
                    int posInicioPerc = descTemp.indexOf("-");
                    // Viu a vírgula, agora verifica se achou um &.
                    if (descTemp.charAt(posVirgula - 1) == '&') {
                        // Então verifica como fica o percentual.
                        int posFimPercent = posVirgula - 1;
                        // With "T-18&," the '-' is at the start of the entry, so descAux is "18".
                        String descAux =
                                descTemp.substring(posInicioPerc + 1, posFimPercent);
                        CSIBigDecimal valorPerc = new CSIBigDecimal(descAux.trim());
                        descricaoCat +=
                                descCat.substring(pos + 1, posInicioPerc + 1) + sessao.getParametrosInternacionalizacao().formataPercentualSimples(valorPerc) +
                                ", ";
                    } else {
                        // Ficará com o tamanho padrão.
                        String descAux =
                                descTemp.substring(posInicioPerc + 1, posVirgula);
                        String cte = "";
                        // Letters other than F and N, including an empty value, are shown as
                        // exempt.
                        if (descAux.trim().equals("F"))
                            cte = "FIGURA_SIT_TRIB_FONTE";
                        else if (descAux.trim().equals("N"))
                            cte = "FIGURA_SIT_NAO_TRIB";
                        else
                            cte = "FIGURA_SIT_ISENTO";
                        descricaoCat +=
                                descCat.substring(pos + 1, posInicioPerc + 1) +
                                MensagensClient.getDescricao(cte,
                                                             sessao.getParametrosInternacionalizacao().getLocale()) +
                                ", ";
                        // Fim verificar como figura o percentual.
                    }
                    // Masking the '-' just used makes the next indexOf("-") find the following
                    // entry.
                    descTemp =
                            descTemp.substring(0, posInicioPerc) + "*" + descTemp.substring(posInicioPerc + 1,
                                                                                            descTemp.length());
                    // The next entry's label is copied from descCat starting just after this
                    // comma.
                    pos = posVirgula;
                    // Procura o próximo.
                    descTemp =
                            descTemp.substring(0, posVirgula) + "*" + descTemp.substring(posVirgula + 1,
                                                                                         descTemp.length());
                    posVirgula = descTemp.indexOf(",");
                }

            }
            String str = "";
            // This drops the trailing ", " added after the last entry.
            if (descricaoCat.length() > 0)
                str = descricaoCat.substring(0, descricaoCat.length() - 2);
            // The text up to and including '[' is kept. Everything after it is replaced by the
            // rebuilt entries and a closing ']'.
            descCat = descCat.substring(0, indice + 1) + str + "]";
            resultado.getCategoriaFrenteLoja().setDescricao(descCat);
        }

        CSIDebug.println("SPBuscaDadosPorChaveRel::buscaDadosProduto(" + chave + ")-FIM");
        return resultado;
    }
    
    /**
     * Monta um objeto TelaPDV com os dados de um Template de Tela de PDV.
     * @param tipo - O id do template que se deseja carregar.
     * @param sessao
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoEventoNaoAutorizado
     * @return Um DadosTelaPDV construido a partir dos dados fornecidos
     */
    public DadosTelaPDV buscaDadosTemplateTelaPDV(String tipo, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("** SpBuscaDadosPorChave: buscaDadosTemplateTelaPDV(): INICIO");
        DadosTelaPDV dados = null;
        CSIDebug.println("** SpBuscaDadosPorChave: buscaDadosTemplateTelaPDV(): dados-> " +
            tipo);
        try {
            // Template read errors keep their code and cause when they are rethrown as
            // ExcecaoObjetoInexistente.
            dados = templateTelas.readTelaPDV(tipo);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoObjetoInexistente(e.getCodigo(), e);
        }
        return dados;
    }

    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    
        return buscDadosProd.buscaProduto(chave);

    }
    
    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(CodAutomacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    
        return buscDadosProd.buscaProdutoPorCodAutomacao(chave);
    }
    
    /**
     * Este método retorna um Produto Normal.
     * @param chave A identificação do produto (código geral).
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador.
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Um produto do tipo NORMAL (0).
     */
    public ProdutoEP buscaProdutoNormal(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        ProdutoEP produto = buscaProduto(chave, sessao);
        // Only type 0 counts as NORMAL. Any other type is reported as nonexistent with its own
        // code and message.
        if (produto.tipo() != 0) {
            //levantar inexistente
            throw new ExcecaoObjetoInexistente(
                                                "PRODUTO_INEXISTENTE",
                                               "produtos.bd",
                                               "Não existe um produto do tipo NORMAL com este código");
        }
        return produto;
    }

    /**
     * Busca os dados de uma transação de Fechamento de Dia da Loja, de acordo com chave
     * passada como parâmetro.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransFechamentoZ contendo toda a informação da
     * transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD Ocorreu uma falha não esperada com o subsistema CAD.
     */
    public DadosTransFechamentoZ
            buscaDadosFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // The cast assumes every TransFechamentoZ carries DadosTransFechamentoZ data.
        return (DadosTransFechamentoZ) buscaFechamentoZ(chave, sessao).getDados();
    }
    
    /**
     * Busca uma transação de Fechamento de Dia da Loja.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto TransFechamentoZ contendo toda a informação da
     * transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD Ocorreu uma falha não esperada com o subsistema CAD.
     */
    public TransFechamentoZ
            buscaFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        Transacao trans =
                FabricaDALEP.getCadastroTransacoes().busca(chave);
        // A transaction of any type other than TransFechamentoZ counts as nonexistent.
        if (!(trans instanceof TransFechamentoZ)) {
            throw new ExcecaoObjetoInexistente();
        } else {
            return (TransFechamentoZ) trans;
        }

    }
    
    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */

    public int getIdentificadorTransacaoFechamentoZ(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        int result = 0;
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes =
                    getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
        // Same numbering rule as the other identifier methods. For example, a last NSU of 99999
        // gives 199999.
        if(result < 100000){
            result += 100000;
        }else{
            result++;
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;
    }

    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador.
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(String codExterno, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
                
        return buscDadosProd.buscaProdutoPorCodExterno(codExterno);
    }
    
    public MercadologicoTransacao buscaMercadologicoTransacao(String chave, SessaoComponente sessao,
                                                              String uf)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                   ExcecaoEventoNaoAutorizado {
        CSIDebug.println("SpConsultaDados:buscaDadosMercadologico() -> Vou buscar os dados.",
                         3);
        MercadologicoTransacao merc;
        try {
            merc =
buscaMercadologico(new ChaveString(chave), sessao).getMercadologioTransacao(uf);
        } catch (ExcecaoFiguraFiscalInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        return merc;
    }
    
    /**
     * Busca os dados de uma transação de Cancelamento de Venda.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransCancComReceb contendo toda a informação da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(ChaveTransacao chave,
                                                                       SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                   ExcecaoEventoNaoAutorizado {
        // The cast assumes the transaction returned for this key carries DadosTransCancComReceb
        // data.
        return (DadosTransCancComReceb) buscaTransacaoCancelamentoVenda(chave,
                                                                        sessao).getDados();
    }
    
}
