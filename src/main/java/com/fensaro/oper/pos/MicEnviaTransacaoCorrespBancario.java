/*
 * Sends each pending correspondent-banking payment of the current receipt to the TEF network and
 * records the replies in the CMOS state. processa first finds the payment form of the current
 * receipt. Then, for each payment entry, it checks that form against flags in the request's bit62,
 * rebuilds the request from operator data with atualizaParametroCTF, sends it through CxTef and
 * parses the reply's bit62 with atualizaParametroLog. validaFormaRecebimento has to run before
 * atualizaParametroCTF because it sets bancoDoRecebimento, which atualizaParametroCTF reads to
 * choose between codes "02" and "03". Failures in lookup, validation, sending or CMOS updates are
 * reported through trataExcecaoMic and make processa return 2; on success the CMOS payment set is
 * replaced and processa returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.util.GeradorCMC7;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Micro-operation that sends correspondent-banking transactions. It keeps per-call state in three
 * fields that processa fills before calling the private helpers.
 */
public class MicEnviaTransacaoCorrespBancario extends MicInicioTransacaoCorrespBancario
{
    /**
     * Bank code of the cheque behind the receipt. Only validaFormaRecebimento sets it, and only
     * for a type-2 form whose flag 1 is "0"; otherwise it keeps its earlier value or the initial
     * empty string.
     */
    private String bancoDoRecebimento = "";
    /**
     * Payment form record looked up by processa for the current receipt. Both helpers branch on
     * its codigo, tipo and idForma.
     */
    private FormasRecebimento formaUtilizada;
    /**
     * Receipt at the CMOS current receipt number. The helpers cast it to RecebimentoAVista and
     * unwrap the cheque inside it.
     */
    private Recebimento recebimento;
    
    /**
     * @param componente Objeto do tipo Componente que contém o estado do componente necessário para que a microoperação
     * seja processada.
     * @param eventoTransicao Objeto do tipo EventoTransicaoEstado que dispara a microoperação.
     * @param macroOperacao Objeto do tipo ParametroMacroOperacao que possui o parâmetro com o estado que gerou o evento.
     * @return Inteiro com o valor 0 (zero) caso a microoperação foi executada com sucesso e 2 (dois) caso a operação
     * não foi executada corretamente.
    */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
        // The peripherals are read before the casts so that the later display calls (esperaVolta)
        // have a target.
        control = componente.getPerifericos();
        
        try
        {
            // The component must be the point of sale and its CMOS manager must be a
            // GerenciadorCMOS; either cast failing is reported as ERRO18 and the operation stops.
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException sCastException)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Cast inválido",
                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()}, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        CxTef cxTef = pdv.getCxTef();
        
        int numRecebimento = cmos.getNumRecebimento();
        ConjuntoInformacoesPagamento cjPagamentos;
        
        // The receipt at the current index supplies the payment form and the amount that is later
        // written as the CMOS total.
        recebimento = cmos.getRecebimento(numRecebimento);
        
        try
        {
            // The form lookup is wrapped in a registry transaction. It is committed on success and
            // rolled back on any ExcecaoP2k; a failing rollback is ignored so that the original
            // error (PDV156) is the one reported.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            
            formaUtilizada = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)recebimento.getFormaRecebimentoAssociada());
            
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }
        catch (ExcecaoP2k excecao)
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoLocal excecaoRollback)
            {
            }
            
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao ("Forma Inválida",
                excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "PDV156");
            
            return 2;
        }
        
        // A null payment set is treated as invalid data (ERRO18). An empty set skips the loop and
        // ends with an empty set and return 0.
        cjPagamentos = cmos.getInformacoesPagamento();
        
        // Collects only the entries that were sent successfully. Because any failure returns
        // early, it holds every entry whenever the loop finishes.
        ConjuntoInformacoesPagamento novoCjPagamentos = new ConjuntoInformacoesPagamento();
        
        if (cjPagamentos == null)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                new ExcecaoConjuntoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        
        Enumeration pagamentos = cjPagamentos.elementos();
        InformacoesPagamentoExtrato info;
        ParamsTransCorrespondenteBancario paramsTransacao;
        RespostaCTF resposta;
        String bit62Resposta;
        int numPagto = 0;
        
        while (pagamentos.hasMoreElements())
        {
            info = (InformacoesPagamentoExtrato)pagamentos.nextElement();
            
            paramsTransacao = (ParamsTransCorrespondenteBancario)info.getParametroTransacaoCTF();
            
            // Cleared on every pass so a reply from the previous entry is never reused.
            resposta = null;
            
            // VERIFICA SE A FORMA DE RECEBIMENTO CONFERE COM O QUE FOI PARAMETRIZADO
            try
            {
                // Validation is skipped when the entry carries no request parameters.
                if (paramsTransacao != null)
                    validaFormaRecebimento(componente, paramsTransacao);
            }
            catch (ExcecaoFormasRecebimentoInvalida excecao)
            {
                // A form rejected by the request flags shows message PDV429 and waits for the
                // operator before returning 2. Only a display or keyboard failure is logged, as
                // ERRO9.
                try
                {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV429"), "", "");
                    return 2;
                }
                catch (ExcecaoNaoLocal sExcecaoNaoLocal)
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                        excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
            catch (ExcecaoP2k excecao)
            {
                // Any other error from validation, such as the cheque cast failure raised as
                // ERRO18 inside validaFormaRecebimento, is logged with no message code.
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao ("Forma Inválida",
                    excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro);
                
                return 2;
            }
            
            // ATUALIZA OS PARAMETROS COM O QUE FOI DIGITADO PELO OPERADOR
            try
            {
                // The request is replaced by one built from operator input. A peripheral failure
                // there is logged as ERRO10, both inside the helper and again here.
                paramsTransacao = atualizaParametroCTF(componente, paramsTransacao);
                
                cmos.setValorTotal(recebimento.getValorRecebimento());
            }
            catch (ExcecaoNaoLocal excecao)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                    excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }
            
            // ENVIA TRANSAÇÃO: PAGAMENTOS POR CORRESPONDENTE BANCÁRIO
            try
            {
                // Sends the request synchronously. A TEF rejection arrives as ExcecaoTEF and is
                // handled below.
                resposta = (RespostaCTF)cxTef.enviaTransCorrespBancario(paramsTransacao).getRetornoOperacaoTEF();
                
                // ATUALIZA PARAMETROS COM O QUE FOI RETORNADO PELA REDE DESTINO
                bit62Resposta = resposta.getBit62();
                
                // Reads the accounting date and the authentication text from the reply's bit62
                // into the same request object.
                paramsTransacao = atualizaParametroLog(componente, paramsTransacao, bit62Resposta);
                
                // Marks the entry as payment type 10 and copies the dates reported by the network
                // onto it.
                info.setTipoPagamento(10);
                info.setDataCredito(paramsTransacao.getDataContabil());
                
                // A bad due date does not stop the payment. It is only written to the debug log,
                // and the entry keeps whatever due date it already had.
                try
                {
                    info.setDataVencimento(paramsTransacao.getDataRet());
                }
                catch (Exception sExcecao)
                {
                    if (paramsTransacao != null)
                        CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - Erro na data de vencimento = " + paramsTransacao.getDataRet());
                }
                
                // The amount actually paid is the sent value minus the surcharge. For example, a
                // value of 105.00 with a surcharge of 5.00 gives a payment of 100.00 and a fee of
                // 5.00.
                info.setValorPagamento(paramsTransacao.getValor().subtract(paramsTransacao.getValorEncargo()));
                info.setValorTarifa(paramsTransacao.getValorEncargo());
                info.setParametroTransacaoCTF(paramsTransacao);
                info.setRespostaCTF(resposta);
                
                CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - indice da resposta = " + (cmos.getNumRecebimento() + numPagto));
                
                // Each reply is stored in the CMOS under the current receipt number plus the
                // entry's position. With receipt number 3, the first entry goes to index 3 and the
                // second to index 4.
                cmos.incluiRespostaCTF(new RespostaCTFCMOS(resposta, cmos.getNumRecebimento() + numPagto));
                // The total debt is overwritten on every pass, so after the loop it holds the
                // value of the last entry sent.
                cmos.setTotalDivida(paramsTransacao.getValor());
                
                // When the reply's bit62 is longer than 40 characters, its first 40 characters are
                // taken as the beneficiary name.
                if (bit62Resposta != null && bit62Resposta.length() > 40)
                {
                    CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - Nome cedente = " + bit62Resposta.substring(00, 40));
                    cmos.setFavorecido(bit62Resposta.substring(00, 40));
                }
                
                CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - bit62 da resposta = " + resposta.getBit62());
                CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - cupomCliente = " + (resposta.getCupomCliente() == null ? "null" : "not null"));
                CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - cupomLoja = " + (resposta.getCupomLoja() == null ? "null" : "not null"));
                
                novoCjPagamentos.inclui(info);

                CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - paramsTransacao = "+(paramsTransacao == null ? "null" : "not null"));
                // Counts only entries that were sent successfully; it is the offset used for the
                // reply index above.
                numPagto++;
            }
            catch (ExcecaoTEF excecao)
            {
                // A network rejection is logged using the network's own message text. processaErro
                // then shows it to the operator.
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(excecao.getMensagemCTF(),
                    excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro);

                try
                {
                    processaErro(getMensagemExcecao(excecao), true, excecao);
                }
                catch (ExcecaoNaoLocal sExcecaoNaoLocal)
                {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                        sExcecaoNaoLocal, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    
                    // If showing the TEF error itself fails, that failure is logged as ERRO10, but
                    // the return value is still 2.
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                }
                
                return 2;
            }
            catch (ExcecaoLocal exp)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    exp, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
            catch (ExcecaoNaoLocal excecao)
            {
                // A date error wrapped by atualizaParametroLog (for example TEF09) is reported
                // with that exception's own message code. Other non-local errors here are treated
                // as CMOS failures (ERRO3).
                if (excecao.getExcecaoOriginal() instanceof ExcecaoDataInvalida)
                {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                
                    componente.trataExcecaoMic(transacaoErro, excecao.getExcecaoOriginal().getCodigoMensagem());
                }
                else
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", excecao, componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                
                return 2;
            }
        }
        
        try
        {
            // Replaces the CMOS payment set with the entries that were sent. The total is written
            // again so it reflects the receipt value after the loop.
            cmos.setInformacoesPagamento(novoCjPagamentos);
            cmos.setValorTotal(recebimento.getValorRecebimento());

            CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - valorTotal = " + cmos.getValorTotal());
            
            return 0;
        }
        catch (ExcecaoNaoLocal excecao)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS", excecao, componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            
            return 2;
        }
    }

    /**
     * Método que atualiza o objeto ParamsTransCorrespondenteBancario com os dados digitados pelo operador.
     * Estes dados serão utilizados para envio no objeto de rede.
     * @param componente Objeto do tipo Componente que contém o estado do componente necessário para que a microoperação
     *  seja processada.
     * @param params Objeto ParamsTransCorrespondenteBancario por onde é identificado a operação a ser atualizada.
     * @return Um objeto do tipo ParamsTransCorrespondenteBancario contendo os valores que foram digitados pelo operador.
    */
    private ParamsTransCorrespondenteBancario atualizaParametroCTF(Componente componente, ParamsTransCorrespondenteBancario params) throws ExcecaoNaoLocal
    {
        ParamsTransCorrespondenteBancario paramsTransacao;

        try
        {
            // The request that is filled in comes from recuperaParametroCTF. A peripheral error
            // there is logged as ERRO10 and rethrown so that processa stops.
            paramsTransacao = recuperaParametroCTF(componente);
        }
        catch (ExcecaoNaoLocal excecao)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                excecao, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            
            throw excecao;
        }

        // ATUALIZA DADOS COM OS PARAMETROS DIGITADOS PELO OPERADOR (OU SISTEMA)
        String formaPagto = "";

        // Maps the payment form to a two-digit code. The checks run in order: codigo 1 gives "01";
        // tipo 2 gives "02" (or "03" for another bank); tipo 5 gives "04"; tipo 4 gives "05";
        // idForma CARTAO-PROPRIO gives "06". Any other form leaves the code empty.
        if (formaUtilizada.getCodigo() == 1)
        {
            formaPagto = "01";
        }
        else if (formaUtilizada.getTipo() == 2)
        {
            formaPagto = "02";
            String banco = "";

            try
            {
                // Compares the configured BANCO_CEDENTE with the cheque's bank as integers, so
                // leading zeros are ignored: "001" against "1" keeps "02", while "001" against
                // "237" gives "03".
                banco = (ParametrosGeraisPDV.getDescricao("BANCO_CEDENTE")).trim();

                int bancoCedente = Integer.parseInt(banco);

                if (bancoCedente != Integer.parseInt(bancoDoRecebimento))
                    formaPagto = "03";
            }
            catch (NumberFormatException excecaoFormato)
            {
            }

        }
        else if (formaUtilizada.getTipo() == 5)
        {
            formaPagto = "04";
        }
        else if (formaUtilizada.getTipo() == 4)
        {
            formaPagto = "05";
        }
        else if (formaUtilizada.getIdForma().equalsIgnoreCase("CARTAO-PROPRIO"))
        {
            formaPagto = "06";
        }

        // Entry mode is always set to 3 for these requests.
        paramsTransacao.setFormaEntrada((byte) 3);

        String cmc7 = "";

        // A CMC7 line is built only for tipo-2 forms outside PAGAMENTO_TITULO operations, and only
        // when the receipt is a RecebimentoAVista. In every other case bit62 is set to an empty
        // string.
        if (formaUtilizada.getTipo() == 2 && !cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
        {
            if (recebimento instanceof RecebimentoAVista)
            {
                RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
                RecebimentoCheque recCheque = null;

                try
                {
                    // The cast fails when the inner receipt is not a cheque; that is reported as
                    // ERRO18 and rethrown as ExcecaoNaoLocal.
                    recCheque = (RecebimentoCheque) recAVista.getRecebimento();
                    
                    // Builds the CMC7 line from the cheque's bank, agency, clearing code, cheque
                    // number and account. Invalid field text raises ExcecaoStringInvalido, which
                    // is reported as ERRO18.
                    cmc7 = GeradorCMC7.geraCMC7(recCheque.getBanco(), recCheque.getAgencia(), recCheque.getCompensacao(), recCheque.getNumCheque(), recCheque.getConta());
                    
                    CSIDebug.println("MicEnviaTransacaoCorrespBancario.atualizaParametroCTF - cmc7 = " + cmc7);
                }
                catch (ClassCastException excecaoCast)
                {
                    // ERRO DE PARAMETRIZAÇÃO
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    
                    throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
                }
                catch (ExcecaoStringInvalido excecaoDado)
                {
                    // ERRO DE PARAMETRIZAÇÃO
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        excecaoDado, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    
                    throw new ExcecaoNaoLocal(excecaoDado);
                }
            }
        }

        // This overwrites the request's bit62, which validaFormaRecebimento read earlier for the
        // form flags, with the CMC7 line or an empty string.
        paramsTransacao.setBit62(cmc7);

        paramsTransacao.setFormaPagamento(formaPagto);
        // The due date, value, discount and surcharge all come from the payment state held in the
        // CMOS.
        paramsTransacao.setDataRet(cmos.getDataVencimento());
        paramsTransacao.setValor(cmos.getValorPagamento());
        paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
        paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());
        
        return paramsTransacao;
    }

    /**
     * Método que atualiza o objeto ParamsTransCorrespondenteBancario com os dados retornados pela rede CTF. Estes dados serão
     * utilizados para envio no objeto de log.
     * @param componente Objeto do tipo Componente que contém o estado do componente necessário para que a microoperação
     *  seja processada.
     * @param params Objeto ParamsTransCorrespondenteBancario por onde é identificado a operação a ser atualizada.
     * @param bit62 String contendo os dados da resposta.
     * @return Um objeto do tipo ParamsTransCorrespondenteBancario contendo os valores que foram retornados pela rede CTF.
    */
    private ParamsTransCorrespondenteBancario atualizaParametroLog(Componente componente, ParamsTransCorrespondenteBancario params, String bit62) throws ExcecaoNaoLocal
    {
        ParamsTransCorrespondenteBancario paramsTransacao = params;

        CSIDebug.println("MicEnviaTransacaoCorrespBancario:atualizaParametroLog - bit62 = " + bit62);

        // PARSEA BIT62 (RESPOSTA): DATA CONTABIL NAS POSICOES 40 A 45 (DDMMAA)
        Data dtContabil = null;

        try
        {
            // Characters 40 to 45 of the reply's bit62 hold the accounting date as DDMMAA. The
            // Data constructor receives them as year (chars 4-5), month (chars 2-3) and day (chars
            // 0-1).
            String strData = bit62.substring(40,46);
            dtContabil = new Data(Integer.parseInt(strData.substring(4,6)), Integer.parseInt(
                strData.substring(2,4)), Integer.parseInt(strData.substring(0,2)));
            dtContabil.setHora(new Hora());
        }
        catch (ExcecaoLocal excecao)
        {
            // An ExcecaoLocal raised while building the date is wrapped as ExcecaoNaoLocal;
            // processa reports it as a CMOS error unless it wraps ExcecaoDataInvalida.
            throw new ExcecaoNaoLocal(excecao);
        }
        catch (NumberFormatException excecaoFormato)
        {
            // When the date field is not numeric, a Data built with no arguments is used instead
            // and the call continues.
            dtContabil = new Data();

            try
            {
                dtContabil.setHora(new Hora());
            }
            catch (ExcecaoHoraInvalida excecaoHora)
            {
                throw new ExcecaoNaoLocal(excecaoHora);
            }
        }
        catch (Throwable excecaoQualquer)
        {
            // Any other failure, such as a null bit62 or one shorter than 46 characters, becomes
            // ExcecaoDataInvalida with code TEF09. processa then reports it with that code.
            throw new ExcecaoNaoLocal(new ExcecaoDataInvalida("TEF09"));
        }
        
        paramsTransacao.setDataContabil(dtContabil);
        // The authentication text is everything from position 100 of the reply's bit62 to its end.
        paramsTransacao.setAutenticacao(bit62.substring(100));

        return paramsTransacao;
    }

    /**
     * Retorna true se <b>valor</b> for igual a algum dos valores que estão em <b>conjunto</b>. O conjunto deve seguir
     * o formato csv (comma-separated values)
     * @param valor String com o valor a ser testado.
     * @param conjunto String no formato csv que contém o conjunto no qual valor está contido.
     * @return True/false.
    */
    public boolean pertence(String valor, String conjunto)
    {
        // A null or blank set matches nothing.
        if (conjunto == null || conjunto.trim().equals(""))
            return false;

        // Tokens are compared exactly, with no trimming, and a "*" token matches any value. For
        // example, "237" is found in "001,237" and in "*", but not in "001, 237", because that
        // token is " 237" with a leading space.
        StringTokenizer parametros = new StringTokenizer(conjunto, ",");
        String nextToken;

        while (parametros.hasMoreTokens())
        {
            nextToken = parametros.nextToken();

            if (nextToken.equals("*") || nextToken.equals(valor))
                return true;
        }

        return false;
    }

    /**
     * Método que valida a forma de recebimento. É necessário que tenha um objeto do tipo ParamsTransCorrespondenteBancario
     * para que a operação possa ser realizada.
     * @param componente Objeto do tipo Componente que contém o estado do componente necessário para que a microoperação
     *  seja processada.
     * @param paramsTransacao Objeto do tipo ParamsTransCorrespondenteBancario contendo o parâmetro da operação.
     * @throws ExcecaoP2k ExcecaoFormasRecebimentoInvalida caso a forma de recebimento não seja aceita.
    */
    private void validaFormaRecebimento(Componente componente, ParamsTransCorrespondenteBancario paramsTransacao)
    throws ExcecaoP2k
    {
        if (paramsTransacao != null)
        {
            // Characters 46 to 53 of the request's bit62 are eight single-character flags; a flag
            // of "0" rejects the matching payment form.
            String bit62 = paramsTransacao.getBit62();
            String[] formas = new String[8];
            boolean todosOsBancos = false;
            String bancos = "";
            int i;
            
            for (i = 0; i < 8; i ++)
            {
                formas[i] = bit62.substring((46 + i),(47 + i));
                CSIDebug.println("MicEnviaTransacaoCorrespBancario::validaFormaRecebimento - formas["+i+"] = "+formas[i]);
            }
            
            // When BANCOS_CEDENTES is exactly "*", any cheque bank is accepted; otherwise the bank
            // must appear in that comma-separated list.
            bancos = (ParametrosGeraisPDV.getDescricao("BANCOS_CEDENTES")).trim();
            
            if (bancos.trim().equals("*"))
                todosOsBancos = true;
            
            CSIDebug.println("MicEnviaTransacaoCorrespBancario::validaFormaRecebimento - formaUtilizada = "+formaUtilizada.getChaveString());
            
            // The form is matched in this order: codigo 1 checks flag 0; tipo 2 checks flag 1;
            // CARTAO-PROPRIO checks flag 5; tipo 5 checks flag 3; tipo 4 checks flag 4. Any other
            // form passes without a check.
            if (formaUtilizada.getCodigo() == 1)
            {
                if (formas[0].equals("0"))
                    throw new ExcecaoFormasRecebimentoInvalida();
            }
            else if (formaUtilizada.getTipo() == 2)
            {
                // The cheque checks below run only when flag 1 is "0". Then the receipt must be a
                // RecebimentoAVista holding a cheque, flag 2 must not be "0" and the cheque's bank
                // must be accepted.
                if (formas[1].equals("0"))
                {
                    if (!(recebimento instanceof RecebimentoAVista))
                        throw new ExcecaoFormasRecebimentoInvalida();

                    RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
                    RecebimentoCheque recCheque = null;

                    try
                    {
                        recCheque = (RecebimentoCheque)recAVista.getRecebimento();
                    }
                    catch (ClassCastException exc)
                    {
                         // ERRO DE PARAMETRIZAÇÃO
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        
                        // A non-cheque inner receipt is logged as ERRO18 and thrown as
                        // ExcecaoLocal. processa catches it as a general ExcecaoP2k.
                        throw new ExcecaoLocal("ERRO18", exc);
                    }

                    // Saves the cheque's bank in the field so that atualizaParametroCTF can
                    // compare it with BANCO_CEDENTE.
                    bancoDoRecebimento = recCheque.getBanco();

                    if (formas[2].equals("0") || (!todosOsBancos && !pertence(bancoDoRecebimento, bancos)))
                        throw new ExcecaoFormasRecebimentoInvalida();
                }
            }
            else if (formaUtilizada.getIdForma().equalsIgnoreCase("CARTAO-PROPRIO"))
            {
                if (formas[5].equals("0"))
                    throw new ExcecaoFormasRecebimentoInvalida();
            }
            else if (formaUtilizada.getTipo() == 5)
            {
                if (formas[3].equals("0"))
                    throw new ExcecaoFormasRecebimentoInvalida();
            }
            else if (formaUtilizada.getTipo() == 4)
            {
                if (formas[4].equals("0"))
                    throw new ExcecaoFormasRecebimentoInvalida();
            }

        }
        else
            throw new ExcecaoFormasRecebimentoInvalida();
    }
}
