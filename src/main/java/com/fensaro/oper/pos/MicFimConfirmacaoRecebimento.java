/*
 * Ends a receipt transaction at the point of sale and leaves the CMOS ready for the next one.
 * processa gets the GerenciadorCMOS from the peripherals controller and may show an operator
 * message when a new-version flag file exists. It then empties the temporary SDI download
 * directory. For advance-payment operations whose expense type asks for online confirmation, it
 * sends one fixed-layout message over TCP and reads one reply. After that it merges the current
 * payment information into the MT set, resets a long list of CMOS fields, input queues and
 * on-screen receipt fields, and finally wakes any threads waiting on the order-rescue message
 * handler. refinaErro is separate and maps incoming FTP and SDI error codes to PDV error codes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Esta classe tem como finalidade limpar os dados referentes ao
 * recebimento anterior
 * no CMOS.
 */

public class MicFimConfirmacaoRecebimento extends MicroOperacao{

    /**
     * These are the PDV error codes that refinaErro returns. For "FTP" codes the number after the
     * prefix picks one of them, so "FTP03" parses to 3 and yields HOST_NAO_ENCONTRADO.
     */
    private static final String ARGUMENTO_INVALIDO = "FTPE04";
    private static final String ARQUIVO_INVALIDO = "TRVE19";
    private static final String ARQUIVO_NAO_ENCONTRADO = "FTPE09";
    private static final String ERRO_EFETUANDO_DOWNLOAD = "FTPE10";
    private static final String ERRO_EFETUANDO_UPLOAD = "FTPE11";
    private static final String ERRO_FTP = "ERRO27";
    private static final String HOST_INVALIDO = "FTPE01";
    private static final String HOST_NAO_ENCONTRADO = "FTPE03";
    private static final String NOME_ARQUIVO_INVALIDO = "FTPE07";
    private static final String NOME_DIRETORIO_INVALIDO = "FTPE08";
    private static final String PORTA_INVALIDA = "FTPE02";
    private static final String SENHA_INVALIDA = "FTPE06";
    private static final String USUARIO_INVALIDO = "FTPE05";
    /**
     * Key looked up in ConfiguracoesEntradaSDI for the directory whose entries processa deletes.
     * It is not an error code, though it sits with them.
     */
    private static final String DIR_SDI_DOWNLOAD_TEMP = "DIR_SDI_DOWNLOAD_TEMP";


    /**
     * Este é o método principal da micro-operação. É através dele que
     * os dados do CMOS serão limpos.
     *
     * @param objeto o objeto de conexão do componente
     * @param ev O objeto de transição atual
     * @param param Os parâmetros inicializados para a micro-operação.
     * @return Um inteiro porque a micro-operação pode retornar
     * <br>0 - Operação realizada com sucesso
     * <br>2 - Operação com insucesso.
     */
    public final int processa(Componente objeto, EventoTransicaoEstado ev,
                            ParametroMacroOperacao param){

        // Both holders are filled only inside catch blocks and then passed to
        // objeto.trataExcecaoMic together with the PDV error code for that failure.
        TransacaoErroPerifericos t = null;
        TransacaoErroDadoInvalido transacaoErro = null;
        ControladorPerifericos control = objeto.getPerifericos();
        GerenciadorCMOS cmos = null;

        // The CMOS must be a GerenciadorCMOS. Any other type is reported as ERRO18 and the method
        // returns 2 before anything is changed. That return comes before the try whose finally
        // notifies the rescue handler, so no notification happens on this path.
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException ce) {
            transacaoErro =
            TransacaoErroDadoInvalido.getTransacao("Cast inválido",
            new ExcecaoObjetoInvalido(), objeto.getEstadoMacroOperacao(),
            new String [] {getClass().getName()},
            (objeto.getNumeroTransacao()),
            objeto.getConfiguracao().getNumeroComponente(),
            objeto.getConfiguracao().getCodigoLoja());

            objeto.trataExcecaoMic (transacaoErro, "ERRO18");
            return 2;
        }

        //Verifica se a atualização de version é feita em
        //BACKGROUND ou FOREGROUND.
        boolean atualizacaoEmBackground = false;
        // The flag is true only when the ATUALIZACAO_EM_BACKGROUND description, lowercased and
        // trimmed, equals "true", so " TRUE " also counts. If the lookup throws ExcecaoLocal,
        // ERRO18 is reported and processing continues with the flag false.
        try {
            atualizacaoEmBackground = ((ConstantesAtualizadorVersaoComponente.getDescricao("ATUALIZACAO_EM_BACKGROUND")).
                    toLowerCase().trim().equals("true"));
        } catch (ExcecaoLocal e) {
            transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                    objeto.getEstadoMacroOperacao(),
                    new String [] {getClass().getName()},
                    (objeto.getNumeroTransacao()),
                    objeto.getConfiguracao().getNumeroComponente(),
                    objeto.getConfiguracao().getCodigoLoja());

            objeto.trataExcecaoMic(transacaoErro, "ERRO18");
        }

        // temNovaVersao reads the same flag again and then checks the flag file. If a lookup
        // throws ExcecaoObjetoInexistente, ERRO18 is reported and temNovaVersao stays false, so no
        // message is shown.
        if(atualizacaoEmBackground) {
            boolean temNovaVersao = false;
            try {
                temNovaVersao = temNovaVersao();
            } catch (ExcecaoObjetoInexistente e1) {
                transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Dado inválido", e1,
                        objeto.getEstadoMacroOperacao(),
                        new String [] {getClass().getName()},
                        (objeto.getNumeroTransacao()),
                        objeto.getConfiguracao().getNumeroComponente(),
                        objeto.getConfiguracao().getCodigoLoja());

                objeto.trataExcecaoMic(transacaoErro, "ERRO18");
            }
            if(temNovaVersao) {
                try {
                    // Shows message PDV554 through esperaVolta. A display or keyboard failure
                    // (ExcecaoNaoLocal) is reported as ERRO9 and does not stop the rest of the
                    // cleanup.
                    control.esperaVolta(MensagensPDV.getDescricao
                            ("PDV554"), "", "");
                } catch (ExcecaoNaoLocal e3) {
                    t = TransacaoErroPerifericos.getTransacao
                        ("Erro ocorrido no Display ou Teclado", e3,
                        objeto.getEstadoMacroOperacao(),
                        new String [] {getClass().getName()},
                        (objeto.getNumeroTransacao()),
                        objeto.getConfiguracao().getNumeroComponente(),
                        objeto.getConfiguracao().getCodigoLoja());

                    objeto.trataExcecaoMic(t, "ERRO9");
                }
            }
        }

        //Elimina todos os arquivos existentes no diretório de download.
        String dirDestDownload = "";
        // A missing configuration key falls back to an empty string. The path then becomes
        // File.separator alone, because the separator is always appended after the configured
        // value.
        try {
            dirDestDownload =  ConfiguracoesEntradaSDI.getDescricao(DIR_SDI_DOWNLOAD_TEMP);
        } catch (ExcecaoObjetoInexistente e3) {
            dirDestDownload = "";
        }
        dirDestDownload = (new StringBuffer().append(dirDestDownload).append(File.separator)).toString();
        File dir = new File(dirDestDownload);
        // Only the direct entries of the directory are deleted. listFiles returns null on an I/O
        // error, hence the null check. Results of delete are ignored, and File.delete does not
        // remove a directory that still has contents.
        if(dir.isDirectory()){
            File[] arquivos = dir.listFiles();
            if(arquivos != null){
                for (int i = 0; i < arquivos.length; i++) {
                    arquivos[i].delete();
                } 
            }
        }

        // The expense type is looked up by code in the CMOS map. It stays null when either the
        // code or the map is null, and a null here skips the online confirmation below.
        String codTipoDespesa = cmos.getTipoDespesa();
        TipoDespesa tipoDespesa = null;
        
        if((codTipoDespesa != null) && (cmos.getTiposDespesas() != null)){
        	tipoDespesa = (TipoDespesa)cmos.getTiposDespesas().get(codTipoDespesa);
        }
        CSIDebug.println("MicFimConfirmacao :: processa :: Cod. tipo Despesa - " + codTipoDespesa);
        CSIDebug.println("MicFimConfirmacao :: processa :: Tipo Despesa - " + tipoDespesa);
        if(tipoDespesa != null){
            CSIDebug.println("MicFimConfirmacao :: processa :: Tipo Despesa (Confirmação online) - " + tipoDespesa.getConsultaOnline());
        }


        // Online confirmation needs all of these: an operation type equal, ignoring case, to
        // PAGTO_ADIANTAMENTO or PAGTO_DEVOLUCAO_ADIANTAMENTO, a resolved expense type, and
        // getConsultaOnline true on that type.
        if((cmos.getTipoDeOperacao() != null) && ((cmos.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO") || cmos.getTipoDeOperacao().equalsIgnoreCase("PAGTO_DEVOLUCAO_ADIANTAMENTO")) && (tipoDespesa != null))){

            if(tipoDespesa.getConsultaOnline()){
                CSIDebug.println("MicFimConfirmacao :: processa :: Vou inicar confirmação de recebimento");

                ConectorTCPIP conexao = null;
                try{
                    // The operator display is cleared and shows PDV83 before the connection is
                    // attempted.
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador (MensagensPDV.getDescricao
                    ("PDV83"), "");

                    InputStream entrada;
                    OutputStream saida;

                    Host host = null;
                    Servico servico = null;
                    // Host and port come from ParametrosGeraisPDV. A lookup failure here lands in
                    // the generic catch below, which only logs, so the receipt cleanup still runs.
                    String ip_erp_arno = ParametrosGeraisPDV.getDescricao("IP_ERP_ARNO");
                    String porta_erp_arno = ParametrosGeraisPDV.getDescricao("PORTA_ERP_ARNO");

                    CSIDebug.println("MicFimConfirmacaoRecebimento :: processa() :: ip_erp_arno = " + ip_erp_arno);
                    CSIDebug.println("MicFimConfirmacaoRecebimento :: processa() :: porta_erp_arno = " + porta_erp_arno);

                    host = new Host(ip_erp_arno);
                    servico = new Servico(host, porta_erp_arno);

                    conexao = new ConectorTCPIP(servico);
                    // The timeout is set before abreConexao, so it applies to the connection from
                    // the moment it opens.
                    conexao.setTimeout(5000);
                    conexao.abreConexao();

                    entrada = conexao.getFluxoEntrada();
                    saida = conexao.getFluxoSaida();

                    // The message is written first and then a single reply is read from the same
                    // connection. Both steps use the crediario payment data still held in the
                    // CMOS, which setDadosPagamentoCrediario(null) clears further down, so this
                    // exchange has to come before the reset.
                    enviaMensagemConfirmacaoConsultaNotaFiscal(objeto, 
                                                                cmos.getDadosPagamentoCrediario(), 
                                                                saida);
                    recebeRetornoConfirmacaoConsulta(
                                            cmos.getDadosPagamentoCrediario(), 
                                            entrada);

                    CSIDebug.println("MicFimConfirmacao :: processa :: Finalizando confirmação de recebimento");
                }catch (Exception e) {
                    CSIDebug.println("MicFimConfirmacao :: processa :: Erro na confirmação de recebimento");
                    CSIDebug.println(e);
                    if(conexao != null){
                        try{
                            conexao.fechaConexao();
                        }catch (Exception ex){
                            CSIDebug.println(ex);
                        }
                    }
                }
            }

        }


        try {
            // Each entry of the current payment set is copied into the MT set, which is created
            // when absent. On a duplicate key the old entry is deleted and the new one added, so
            // the latest entry wins. If that replacement throws, the entry is skipped with no
            // report.
            if (cmos.getInformacoesPagamento() != null) {
                ConjuntoInformacoesPagamento informacoesPagamentoMT = cmos.getInformacoesPagamentoMT();
                if (informacoesPagamentoMT == null)
                  informacoesPagamentoMT = new ConjuntoInformacoesPagamento();
                
                Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
                while (enumeration.hasMoreElements()) {
                    InformacoesPagamento infoPagamento = (InformacoesPagamento)enumeration.nextElement();
                    try {
                        informacoesPagamentoMT.inclui( infoPagamento );
                    } catch (ExcecaoObjetoJaExistente e) {
                        try {
                            informacoesPagamentoMT.deleta( infoPagamento.getChave());
                            informacoesPagamentoMT.inclui( infoPagamento );
                        } catch(Exception ex1) {} // Se der exceção não inclui efetivamente. Não faz nada.
                    }
                }


                // The merged set is stored before setInformacoesPagamento(null) below clears the
                // source set, so the payments survive into the MT set.
                cmos.setInformacoesPagamentoMT(informacoesPagamentoMT);
            }


          // zerando os atributos referentes a CAMPANHAS
            cmos.setCuponsCampanhas(null);
            // Campaign data is reset here. The collection becomes a new empty Vector rather than
            // null, unlike the neighbouring fields.
            cmos.setCampanhasUtilizadas(null);
            cmos.setMapaCampanhasOnda5(null);
            cmos.setColecaoCampanhas(new Vector<>());
            cmos.setEhResgateVendaCelular(false);
            cmos.setEhDevolucaoVendaCelular(false);
            cmos.setHashContratosDadosSeguro(null);
            cmos.setObjetoNsuDataAutorizadorExterno(null);
            
            cmos.setUtilizouDescontoCupomCampanha(false);
            
          // Seta valores iniciais na CMOS para uma nova Transação
          cmos.limpaEventoTransacao();
          cmos.limpaEventoTransacaoNovo();
          cmos.setConjuntoParcela( null );
          cmos.setMoeda (null);
          cmos.setDadosPagamentoCrediario (null);
          cmos.setConjuntoDadosPagamentoCrediario (null);
          cmos.setForma (null);
          cmos.setPlanoPagamento (null);
          cmos.setContadorEventoTransacao (0);
          cmos.setNumItensConsultados (0);
          cmos.setContadorAuxiliar (0);
          cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
          cmos.setTotalDesconto (CSIBigDecimal.ZERO);


          //limpa dados do cupom criados no início do recebimento
          cmos.setTotalDivida (CSIBigDecimal.ZERO);
          cmos.setTrocoNaoDevolvido (CSIBigDecimal.ZERO);
          cmos.setTotalBrutoRecebido (CSIBigDecimal.ZERO);
          cmos.setTrocoRecebimento (CSIBigDecimal.ZERO);
          cmos.setDataInicioCupom(null);
          cmos.setDescontoVenda(CSIBigDecimal.ZERO);
          cmos.removeRecebimentos( );
          cmos.setCupomAberto(false);
          cmos.setNumeroCupomGravado(false);
          cmos.setTotalBrutoRecebido(CSIBigDecimal.ZERO);

            // The sale transaction number goes back to -1 here, not to 0 like the counters.
            cmos.setNumeroTransVenda(-1);

            cmos.setFlagSerialNumber(0);
            cmos.excluiLinhasEmEsnUtilizados();

            cmos.setTelefone(null);

            cmos.setCpfCgc(null);

            cmos.setIdentidade(null);

            cmos.setContadorPagamentos(0);

            cmos.setInformacoesPagamento(null);

            // The last payment value must be copied before the next line zeroes getValorPagamento.
            // Swapping the two lines would always store zero.
            cmos.setValorUltimoPagamento(cmos.getValorPagamento());
            cmos.setValorPagamento(CSIBigDecimal.ZERO);

            cmos.setNumDoctoPagamento( null );

            cmos.setTipoDeOperacao(null);
            cmos.setNomeCliente(null);
            cmos.setCpfCgcCliente(null);
            cmos.setEnderecoCliente(null);
            cmos.setCodigoExterno(null);
            cmos.setVendaPedido(false);
            cmos.removePedidosVenda();

            cmos.setCartaoFidelizacao(null);


            // The order is kept while the CMOS state is ESTADO_CANCELAMENTO_PEDIDO and cleared in
            // every other state.
            if (!cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")){
            	cmos.setPedidoVenda(null, null);
            }

            // Juros do rotativo
            cmos.setCreditosEncargos(CSIBigDecimal.ZERO);
            // Adicionais do rotativo
            cmos.setCreditosPagamento(CSIBigDecimal.ZERO);
            // Total do rotativo
            cmos.setTotalEncargos(CSIBigDecimal.ZERO);
            // Código de tipo de depreciação
            cmos.setTaxaDepreciacao(0);
  
            cmos.setDadosCreditoDigital(null);
            
            cmos.setDescontosSobreposicao(null);
            // limpa as filas de eventos do leitor de barras
            // e do teclado
            
            control.getEntradaDeDados().limpaTodasFilasEventos ();
            control.getTeclado().limpaFilaEventos();
            
          // Trata Desconto Associado
          cmos.setDescontosAssociado( null );
          cmos.setValorComEvento(CSIBigDecimal.ZERO );
          cmos.setValorSemEvento( CSIBigDecimal.ZERO );
          cmos.setEmVendaAssociado (false);
          cmos.setPlanoDescontoAssociado ( null );
          
          cmos.setEventoRecebimento( null );
          cmos.limpaFilaEventosRecebimento();
          cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
  
          // Limpa Nota Fiscal
          cmos.setNotaFiscalEletronica( null );
          
          cmos.setMapItemValorAReceber( null );

          cmos.setItensComSN(null);
          
          cmos.setPedidoHibrido(false);
          
          // Tipo de despesa (Adiantamento)
          cmos.setTipoDespesa(null);
          
          cmos.setMapPagamentoValorAReceber(null);
          
          // Identificação cliente no recebimento de crediário
          cmos.setIdentificacaoCliente(null);
          cmos.setModoIdentificacaoCliente(null);
          cmos.setDefinicaoFluxoIdClienteCrediario(-1);
          cmos.setValorDescontoFaturaPrimeiraCompra(CSIBigDecimal.ZERO);
          cmos.setValorCompraPrimeiraCompra(CSIBigDecimal.ZERO);
          cmos.setAceitouCondicoesCampanha11("N");
          // limpa campos do espelho cupom da tela
          
            limpaCamposDicionarioEspelhoCupomTela((PDV)objeto);

          // The customer crediario data is cleared only when there is no loss-and-theft insurance
          // data and no pending payment of that insurance. Otherwise it is kept.
          if(cmos.getDadosSeguroPerdaRoubo() == null && !cmos.getPagarSeguroPerdaRoubo()){
              cmos.setDadosClienteCrediario(null);
          }
          // Seguro de Portateis
          cmos.setNumeroVoucher(null);
          cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);

          cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
          cmos.setValorSeguroRouboPortateis(CSIBigDecimal.ZERO);
          
          cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
          
          cmos.setValorTransicao(CSIBigDecimal.ZERO);
          
          cmos.excluiLinhaGarantiasComplementares();
          cmos.setDadosClienteCrediarioRecebimento(null);
          
          cmos.setEventoRecebimentoRotativo(null);
          
          cmos.setInformacaoEntrega(null);
          // This is a static total shared by every MicIncluiItem user in the JVM. It is reset here
          // at the end of each receipt.
          MicIncluiItem.totProdutosEmPromocao = CSIBigDecimal.ZERO;
          
          cmos.setNumeroPedidoOff(null);
          
          cmos.setEmCancPedido(false);
          cmos.setIdFuncionario(null);
          
          cmos.setImprimiuInformacoesEntregaDomicilio(false);
          
          cmos.setMapOperacaoValor(null);
          
          cmos.setEmPagtoPendente(false);
          cmos.setValorPendente(CSIBigDecimal.ZERO);
          
          cmos.setDadosSeguro(null);
          
          cmos.setEmCompraProtegida(false);
          cmos.setVendedor(null);
          cmos.setUltimoVendedor(null);     
          cmos.setMapChaveOperCartaoPropOff(null);
          cmos.setQuantidadeRecCartaoProprio(0);      
          cmos.setOperacaoOff(false);
          cmos.setVendeuGarantiaUltimoProdutoRegist(false);
          cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
          cmos.setDadosClienteProdutoFinanceiro(null);
          cmos.setAcaoPedido(null);
          cmos.setHashTrocoEmPendente(null);
          // Bandeirados
          cmos.setDtVenctoBand(null);
          cmos.setCodCartaoBand(null);
          cmos.setTrilha1CartaoBand(null);
          cmos.setTrilha2CartaoBand(null);
          cmos.setFlagBandeirado(false);
          cmos.setInformacoesCartaCredito(null);
          cmos.setInformacoesProduto(null);
          
          // limpa CMOS.textoImpressao
          cmos.setTextoImpressao(null);
          
          cmos.setCodigoEventoManual(null);
          
          cmos.setValorTemporario(CSIBigDecimal.ZERO);
          cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
          cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
          cmos.setIndCartaoBandeirado(null);
          
          cmos.setMapProdutoDesconto( null );
          
          cmos.setTransacaoFluxo(null);
          cmos.setEnviaTransOff(false);
          cmos.setPedidoListaCasamento(null);
          cmos.setEhVendaListaCasamento(false);
          cmos.setContadorEventoRecebimento(0);
          cmos.setNsuAutorizadorExterno(null);
          cmos.setDataAutorizadorExterno(null);
          
          cmos.setDadosCreditoPessoal(null);
          cmos.setContadorEventoRecebimentoRotativo( 0 );
          
          cmos.setFlagImpCupomPedido(false);

        CSIDebug.println ("MicFimConfirmacaoRecebimento :: "+
                                  "limpaTodasFilasEventos e Teclado.");

        } catch (final ExcecaoNaoLocal e2) {

          t =
            TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e2,
                objeto.getEstadoMacroOperacao(),
                new String [] {getClass().getName()},
                (objeto.getNumeroTransacao()),
                objeto.getConfiguracao().getNumeroComponente(),
                objeto.getConfiguracao().getCodigoLoja());

            objeto.trataExcecaoMic(t, "ERRO3");
            return 2;

        } finally {
          // This runs after both the return 0 and the return 2 inside the try. notifyAll has to be
          // called while holding the handler's monitor, hence the synchronized block, and the null
          // check skips it when no handler is set.
          if (objeto.getTratadorMsgResgatePedido() != null) {
            synchronized (objeto.getTratadorMsgResgatePedido())
            {
              objeto.getTratadorMsgResgatePedido().notifyAll();
            }
          }
        }

        // 0 means the receipt was finished. The early failure paths return 2.
        return 0;

    }


    /**
      * Método para refinar o código do erro.
      * Retorna o erro correspondente do sistema do PDV.
      */
    public String refinaErro(String codigo){
        // Every branch assigns erro, so the method always returns one of the constants. Any input
        // that matches no branch becomes ARQUIVO_INVALIDO.
        String erro;

        // For an "FTP" prefix the remainder is parsed as an integer. For example, "FTP10" gives 10
        // and maps to ERRO_EFETUANDO_DOWNLOAD. A non-numeric or empty remainder, as in "FTP",
        // throws NumberFormatException, which this method does not catch.
        if((codigo.length() >= 3) && (codigo.substring(0,3).equals("FTP"))){
            int numErro = Integer.parseInt(codigo.substring(3));

            switch (numErro){
                case 1:
                    erro = HOST_INVALIDO;
                    break;

                case 2:
                    erro = PORTA_INVALIDA;
                    break;

                case 3:
                    erro = HOST_NAO_ENCONTRADO;
                    break;

                case 4:
                    erro = ARGUMENTO_INVALIDO;
                    break;

                case 5:
                    erro = USUARIO_INVALIDO;
                    break;

                case 6:
                    erro = SENHA_INVALIDA;
                    break;

                case 7:
                    erro = NOME_ARQUIVO_INVALIDO;
                    break;

                case 8:
                    erro = NOME_DIRETORIO_INVALIDO;
                    break;

                case 9:
                    erro = ARQUIVO_NAO_ENCONTRADO;
                    break;

                case 10:
                    erro = ERRO_EFETUANDO_DOWNLOAD;
                    break;

                case 11:
                    erro = ERRO_EFETUANDO_UPLOAD;
                    break;

                default:
                    erro = ARQUIVO_INVALIDO;
            }
        }
        else{
            // Only the exact code SDIPIE06 gives ERRO_FTP. A code with the SDIPIE2 prefix and any
            // other code both give ARQUIVO_INVALIDO.
            if(codigo.equals("SDIPIE06")){
               erro = ERRO_FTP;
            }//fim if...
            else{
                if((codigo.length() >= 7) && (codigo.substring(0,7).equals("SDIPIE2"))){
                   erro = ARQUIVO_INVALIDO;
                }//fim if...
                else
                   erro = ARQUIVO_INVALIDO;
            }//fim else...
        }//fim else...


        return erro;

    }//fim refinaErro


    /*
     * Método para verificar se inicia a atualizacao de versao ou nao
     */
    private boolean temNovaVersao() throws ExcecaoObjetoInexistente {
        // The method returns true only when the background flag is "true" and the flag file
        // exists.
        boolean temNovaVersao = false;       
        
        boolean atualizacaoEmBackground = false;
        
        // Every getDescricao call here can throw ExcecaoObjetoInexistente. It propagates to
        // processa, which reports ERRO18.
        atualizacaoEmBackground = ((ConstantesAtualizadorVersaoComponente.getDescricao("ATUALIZACAO_EM_BACKGROUND")).
                toLowerCase().trim().equals("true"));

        CSIDebug.println("Atualizacao em background? " + atualizacaoEmBackground);
        if(atualizacaoEmBackground == true) {
            String diretorioFlags = ConstantesAtualizadorVersaoComponente.getDescricao("diretorioFlags");
            // The directory and file name are joined by plain concatenation with no separator
            // added, so the diretorioFlags value must already end with one.
            String arquivo = (diretorioFlags +
                    ConstantesAtualizadorVersaoComponente.getDescricao
                            ("arquivoFlagNovaVersao")).toString();
            
            File f = new File(arquivo);
            CSIDebug.println("O arquivo " + arquivo  +
                    " existe? " + f.exists());
            // Only the file's existence is checked; its contents are never read.
            if(f.exists()) {
                temNovaVersao = true;
            }
        }
        
        return temNovaVersao;
    } 

    private void recebeRetornoConfirmacaoConsulta(DadosPagamentoCrediario dados,
            InputStream entrada) throws IOException{
        
        // The buffer holds 2054 bytes: a 6-byte header plus a 2048-byte body, matching the header
        // size and body length that enviaMensagemConfirmacaoConsultaNotaFiscal writes.
        byte[] msg = new byte[(2 + 4) + 2048];
        
        // One read call fills only as many bytes as it returns, and the remaining bytes of the
        // buffer stay zero. The reply is only logged; nothing from it is stored into dados.
        entrada.read(msg);
        String mensagem = new String(msg);
        
        CSIDebug.println("MicConsultaERPArno :: recebeRetornoConfirmacaoConsulta() :: mensagem recebida = " + mensagem);
        CSIDebug.println("MicConsultaERPArno :: recebeRetornoConfirmacaoConsulta() :: tamanho da mensagem recebida = " + mensagem.length());
    } 

    private void enviaMensagemConfirmacaoConsultaNotaFiscal(Componente componente,
            DadosPagamentoCrediario dados,
            OutputStream saida) throws IOException{
        // The body is built field by field in a fixed order. Each field goes through
        // completaString with its width, and those widths add up to 2048, the length announced in
        // the header (3+5+2+162+3+37+12+5+8+5+3+4+6+3+1+13+13+13+13+3+1+6+1727).
        StringBuffer resposta = new StringBuffer();        
        final char ZERO = '0';
        
        //mnemonico da mensagem
        String mnemonico = "*$&";
        resposta.append(mnemonico);
                
        String nsu = "00001";
        resposta.append(nsu);
        
        //campo status = 00
        String retorno = "00";
        resposta.append(retorno);
        
        String reservado = "";
        resposta.append(StringUtil.completaString(reservado, 162, ZERO, true));
        
        //campo status = 000
        String status = "000";
        resposta.append(status);
        
        //MENSAGEM_ERRO
        String mensagemErro = "";
        resposta.append(StringUtil.completaString(mensagemErro, 37, ZERO, true));
        
        //RESERVADO
        String reservado2 = "";
        resposta.append(StringUtil.completaString(reservado2, 12, ZERO, true));
        
        //STRING COD_LOJA = getCodigoLoja();
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        resposta.append(StringUtil.completaString(codigoLoja, 5, ZERO, true));
        
        //DATA_TRANSACAO
        String dataTransacao = (new Data().toString()).substring(0, 8);
        resposta.append(dataTransacao);
        
        //STRING COMP = getNumeroComponente(5);
        String comp = componente.getConfiguracao().getNumeroComponente();
        resposta.append(StringUtil.completaString(comp, 5, ZERO, true));
        
        //STRING TIPO_MENSAGEM = 003;
        String codigo = "003";
        resposta.append(codigo);
        
        //COD_LOJA_ESCOLHIDA
        codigoLoja = componente.getConfiguracao().getCodigoLoja();
        // The store code is written a second time, this time with width 4 instead of the width 5
        // used above.
        resposta.append(StringUtil.completaString(codigoLoja, 4, ZERO, true));
        
        //NUMERO NOTA
        String fatura = dados.getNumNota();
        // A value longer than the field width keeps its leading characters, so note "1234567" is
        // sent as "123456". Shorter values go through completaString, and a null note becomes an
        // empty string brought to width 6.
        if (fatura != null){
            if (fatura.length() <= 6){
                resposta.append(StringUtil.completaString(fatura, 6, ZERO, true));
            }//fim if... 
            else{
                resposta.append(fatura.substring(0,6));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 6, ZERO, true));    
        }//fim else...
                
        //DIGITO_VERIFICADOR
        resposta.append(StringUtil.completaString("", 3, ZERO, true));
        
        resposta.append("S");
        
        //VALOR_CARNET
        String valorCarnet = dados.getValorCapital().movePointRight(2).toString();
        if (valorCarnet != null){
            if (valorCarnet.length() <= 13){
                resposta.append(StringUtil.completaString(valorCarnet, 13, ZERO, true));
            }//fim if... 
            else{
                resposta.append(valorCarnet.substring(0,13));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 13, ZERO, true));    
        }//fim else...
        
        //JUROS
        String juros = dados.getJuros().movePointRight(2).toString();
        if (juros != null){
            if (juros.length() <= 13){
                resposta.append(StringUtil.completaString(juros, 13, ZERO, true));
            }//fim if... 
            else{
                resposta.append(juros.substring(0,13));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 13, ZERO, true));    
        }//fim else...
        
        //DESCONTO
        String desconto = dados.getDesconto().movePointRight(2).toString();
        if (desconto != null){
            if (desconto.length() <= 13){
                resposta.append(StringUtil.completaString(desconto, 13, ZERO, true));
            }//fim if... 
            else{
                resposta.append(desconto.substring(0,13));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 13, ZERO, true));    
        }//fim else...
        
        //TOTAL_PAGO = capital + juros - desconto
        String valorPago = dados.getValorCapital().add(dados.getJuros()).subtract(dados.getDesconto()).movePointRight(2).toString();
        if (valorPago != null){
            if (valorPago.length() <= 13){
                resposta.append(StringUtil.completaString(valorPago, 13, ZERO, true));
            }//fim if... 
            else{
                resposta.append(valorPago.substring(0,13));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 13, ZERO, true));    
        }//fim else...
        
        //SERIE_NOTA
        String serieNota = dados.getNumParcela();
        if (serieNota != null){
            if (serieNota.length() <= 3){
                resposta.append(StringUtil.completaString(serieNota, 3, ' ', false));
            }//fim if... 
            else{
                resposta.append(serieNota.substring(0,3));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 3, ' ', false));    
        }//fim else...
        
        //TIPO_TRANSACAO
        String tipoTransacao = (dados.getTipoPagamento()+ "" );
        if (tipoTransacao != null){
            if (tipoTransacao.length() <= 1){
                resposta.append(StringUtil.completaString(tipoTransacao, 1, ZERO, true));
            }//fim if... 
            else{
                resposta.append(tipoTransacao.substring(0, 1));    
            }//fim else...
        }//fim if ...
        else{
            resposta.append(StringUtil.completaString("", 1, ZERO, true));    
        }//fim else...
        
        //CUPOM_FISCAL
        String numCupom = "000000";
        // The receipt number comes from the fiscal printer. Any failure is logged and the field
        // falls back to "000000".
        try{
            numCupom = componente.getPerifericos().
                    getGerenciadorImpressora().getLeituraNumeroCupom() + "";
        }catch (Exception e){       
            CSIDebug.println(e);
            numCupom = "000000";
        }
        resposta.append(StringUtil.completaString(numCupom, 6, ZERO, true));
        
        //STRING RESERVADO - 1727 DE TAMANHO;
        String filler = "";
        resposta.append(StringUtil.completaString(filler, 1727, ZERO, true));
        
        
        // The header is STX, then the four characters of "2048", then ETX, which is 6 bytes. It is
        // written before the body so the peer learns the body length first.
        final byte STX = (byte)2;
        final byte ETX = (byte)3;
        
        byte[] tamanhoArray = String.valueOf(2048).getBytes();
        
        byte[] cabecalho = new byte[6];
        cabecalho[0] = STX;
        cabecalho[1] = tamanhoArray[0];
        cabecalho[2] = tamanhoArray[1];
        cabecalho[3] = tamanhoArray[2];
        cabecalho[4] = tamanhoArray[3];
        cabecalho[5] = ETX;
        
        CSIDebug.println("MicConsultaERPArno :: enviaMensagem() :: cabecalho da mensagem = " + new String(cabecalho));        
        
        //CABEÇALHO 6 BYTES - STX + tamanho (2048) + ETX
        saida.write(cabecalho);                                        
        
        CSIDebug.println(".MicConsultaERPArno :: enviaMensagemConfirmacaoConsulta() :: mensagem enviada = " + resposta.toString());        
        // The body is converted with the platform default charset. Only single-byte characters
        // keep its byte count equal to the 2048 stated in the header.
        saida.write(resposta.toString().getBytes());
    }

    /**
     * Responsavel por limpar os campos do espelho cupom da tela 
     * 
     * */
    private void limpaCamposDicionarioEspelhoCupomTela(PDV pdv){

        // Fields LINHA_1 to LINHA_16 are blanked, each inside its own try, so a missing or wrongly
        // typed field is logged and the rest are still cleared.
        for(int i = 1; i <= 16; i++){
            try{
                ((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("LINHA_"+i)).setValorAtual("");
            }catch(Exception e){
                CSIDebug.println(e);
            }
        }

        // Fields VAL_REC1 to VAL_REC4 are blanked and hidden. If blanking fails, the hide call for
        // that field is skipped.
        for(int i = 1; i <= 4; i++){
            try{
                ((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC"+i)).setValorAtual("");
                ((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC"+i)).setVisivel(false);
            }catch(Exception e){
                CSIDebug.println(e);
            }
        }
    }
    
}
