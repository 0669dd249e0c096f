package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;

/**
 * Builds a TransacaoInclusaoPedido from a DadosTransacaoInclusaoPedido. Every option is read only
 * when it is non-null and its getAltera() flag is set; an unflagged option counts as absent even
 * if it holds a value.
 */
public class MontaTransacaoInclusaoPedido implements IntManutencaoDados{

    //Este metodo implementado na interface IntManutencaoDados devolve o objeto transacaoInclusaoPedido a partir dos dados organizados
    //pela classe DadosTransacaoInclusaoPedido
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        TransacaoInclusaoPedido transacaoInclusaoPedido = null;
        if(dado != null && dado instanceof DadosTransacaoInclusaoPedido)
        {
            //Recupera os dados da transacao de inclusao de pedido
            DadosTransacaoInclusaoPedido dadosTransacaoInclusaoPedido = (DadosTransacaoInclusaoPedido)dado;
            //{variaveis locais do metodo monta que guardam os dados da transacao de inclusao de pedidos
            int numeroTransacao = 0;
            String numeroPDV = null;
            Data data = null;
            Chave chaveOperador = null;
            String codigoLoja = null;
            Data dataInicioValidade = null;
            //Recupera o tipo de transacao caso seja uma inclusao de pedido
            int tipoTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getTipoTransacao().getValor();
            //}
            //Objeto do tipo pedidoVenda que ira acondicionar todos os dados do pedido
            PedidoVenda pedido = null;
            //Data de inicio da validade da transacao obtida a partir da classe de dados gerais
            if(((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade() != null &&
                ((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade().getAltera())
                dataInicioValidade = ((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definida uma data de inicio de validade
            else
            {
                // The required checks run in this order: start-of-validity date (TR102),
                // transaction number (TR103), PDV (TR146), date (TR148), store code (TR145),
                // pedido (TR194). Only the first missing item is reported.
                throw new ExcecaoDadoInvalido("TR102",null,
                        "Data de in\u00edcio de validade n\u00e3o informada.");
            }
            //{Objetos do tipo Transacao para devolução de valores
            Transacao transacao = null;
            TransacaoComOperador transacaoComOperador = null;
            //}

            //{Analisa se o numero da transacao indicado pela opcao sera '0' ou um outro valor
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getAltera())
            {
                // Example: a number option flagged with value 0 is accepted and 0 is used. Only an
                // unflagged or null option leads to TR103.
                numeroTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getValor();
            }
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido um numero de transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR103");
            }
            //}
            //{Recupera o PDV e a data em que foi realizada a transacao
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getAltera())
                numeroPDV = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido um PDV para a transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR146");
            }
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getData() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getAltera())
                data = ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definida uma data para a transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR148");
            }
            //}
            //Analisa se foi indicada chave do operador ou nao (a chave e opcional)
            if(((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador() != null &&
                ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getAltera())
                chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getValor();
            //Analisa se foi indicado o codigo da loja
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getAltera())
                codigoLoja = ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido o codigo da loja
            else
            {
                throw new ExcecaoDadoInvalido("TR145");
            }
            //{Instancia o pedido com os dados comuns, independente do tipo de pedido
            if(((DadosTransacaoPedido)dadosTransacaoInclusaoPedido).getPedido() != null)
            {
                //Recupera o pedido contido nos dados gerais contidos em um objeto do tipo DadosTransacaoInclusaoPedido
                pedido = montaPedidoVenda(((DadosTransacaoPedido)dadosTransacaoInclusaoPedido).getPedido());
                //}
                //Instancia a transacao com o que e comum para todos os tipos de Transacao (armazena o tipo inicial)
                try
                {
                    // The constructor can reject the string or date arguments; both failures are
                    // rethrown as ExcecaoDadoInvalido so callers of monta see a single exception
                    // type.
                    transacaoInclusaoPedido = new TransacaoInclusaoPedido(
                        numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja, pedido,
                        tipoTransacao);
                    // Both casts refer to the same object as transacaoInclusaoPedido, so setters
                    // called through transacao or transacaoComOperador change the object that is
                    // returned.
                    transacaoComOperador = (TransacaoComOperador)transacaoInclusaoPedido;
                    transacao = (Transacao)transacaoInclusaoPedido;
                }
                catch(ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
                catch(ExcecaoDataInvalida e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
                //{Verifica se a opcao Numero da transacao foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getAltera())
                {
                    // These options were already checked and read before the constructor call, so
                    // this second pass resets values the constructor already received. The TR103,
                    // TR146 and TR148 branches here cannot be reached unless the options change
                    // between the two reads.
                    numeroTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getValor();
                    transacao.setNumero(numeroTransacao);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR103");
                }
                //}
                //{Verifica se a opcao Numero do PDV foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getAltera())
                {
                    numeroPDV = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getValor();
                    transacao.setNumeroPDV(numeroPDV);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR146");
                }
                //}
                //{Verifica se a opcao Data foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getData() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getAltera())
                {
                    data = ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getValor();
                    transacao.setData(data);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR148");
                }
                //}
                //{Verifica se a opcao Chave do operador foi alterada,
                //caso nao tenha sido alterada e mantido o valor usado na criacao da transacao
                if(((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador() != null &&
                    ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getAltera())
                {
                    // The operator key is optional. When it is not flagged, the value passed to
                    // the constructor (null in that case) is kept and no error is raised.
                    chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getValor();
                    transacaoComOperador.setChaveOperador(chaveOperador);
                }
                //}
                //{Verifica se a opcao Codigo da loja foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getAltera())
                {
                    // Every step from here to the return runs only when the store code is flagged.
                    // The TR145 check before the pedido was read already guarantees this, so the
                    // else branch matching this block is never reached in normal flow.
                    codigoLoja = ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getValor();
                    try
                    {
                        transacao.setCodigoLoja(codigoLoja);
                    }
                    catch(ExcecaoStringInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                    //Data de inicio de validade da transacao
                    try
                    {
                        // The start-of-validity date is required and is checked before any other
                        // option, so a missing date raises TR102 even when other required options
                        // are also missing. A date the setter rejects is rethrown as
                        // ExcecaoDadoInvalido.
                        transacaoInclusaoPedido.setDataInicioValidade(dataInicioValidade);
                    }
                    catch(ExcecaoDataInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                    //}
                    //Tomada de dados definidos na DadosTransacao
                    if( dadosTransacaoInclusaoPedido.getUsuarioAutorizacao() != null &&
                        dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getAltera())
                    {
                        transacaoInclusaoPedido.setUsuarioAutorizacao(
                            dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getValor());
                    }
                    if( dadosTransacaoInclusaoPedido.getEventoAutorizacao() != null &&
                        dadosTransacaoInclusaoPedido.getEventoAutorizacao().getAltera())
                    {
                        transacaoInclusaoPedido.setEventoAutorizacao(
                            dadosTransacaoInclusaoPedido.getEventoAutorizacao().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getStatus() != null &&
                        dadosTransacaoInclusaoPedido.getStatus().getAltera())
                    {
                        try
                        {
                            transacao.setStatus(dadosTransacaoInclusaoPedido.getStatus().getValor());
                        }
                        catch(ExcecaoStringInvalido e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if(dadosTransacaoInclusaoPedido.getDataAbertura() != null &&
                        dadosTransacaoInclusaoPedido.getDataAbertura().getAltera())
                    {
                        transacao.setDataAbertura(dadosTransacaoInclusaoPedido.getDataAbertura().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getInformeExcecao() != null &&
                        dadosTransacaoInclusaoPedido.getInformeExcecao().getAltera())
                    {
                        ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                        // Each element of the vector is cast to DadoOpcaoVetorInformeExcecao. An
                        // element of any other type stops the build with a ClassCastException. An
                        // empty vector still sets an empty ConjuntoInformeExcecao on the
                        // transaction.
                        Enumeration enumInformeExcecao = dadosTransacaoInclusaoPedido.getInformeExcecao().getValor().elements();
                        DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
                        while(enumInformeExcecao.hasMoreElements())
                        {
                            elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                            InformeExcecao infoExcecao = null;
                            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                            // montaInformeExcecao converts each element before it is added to the
                            // set; the order of the elements in the vector is the order in which
                            // they are included.
                            infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                            informeExcecao.inclui(infoExcecao);
                        }
                        transacao.setInformeExcecao(informeExcecao);
                    }
                    if(dadosTransacaoInclusaoPedido.getProcessadoSP() != null &&
                        dadosTransacaoInclusaoPedido.getProcessadoSP().getAltera())
                    {
                        transacao.setProcessadoSP(dadosTransacaoInclusaoPedido.getProcessadoSP().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getOrigemTransacao() != null &&
                        dadosTransacaoInclusaoPedido.getOrigemTransacao().getAltera())
                    {
                        transacao.setOrigemTransacao(dadosTransacaoInclusaoPedido.getOrigemTransacao().getValor());
                    }
                    //Dados gerais comuns a todos os objetos cadastro e alterados apos sua criacao
                    if( ((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao() != null &&
                        ((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao().getAltera() )
                    {
                        try
                        {
                            // The last-change date is applied last, after every other setter, and
                            // a rejected date is rethrown as ExcecaoDadoInvalido.
                            transacaoInclusaoPedido.setDataUltimaAlteracao(((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao().getValor());
                        }
                        catch(ExcecaoDataInvalida e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    //Devolve a transacao de inclusao de pedido instanciada e preenchida
                    return transacaoInclusaoPedido;
                }
                //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi indicado o codigo da Loja para a transacao
                else
                {
                    throw new ExcecaoDadoInvalido("TR145");
                }
            }
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi indicado o pedido
            else
            {
                throw new ExcecaoDadoInvalido("TR194");
            }
            //}
        }
        else
        {
            // This is reached when dado is null or has a different DadosGerais subtype. The code
            // TG40 is raised with the name of the expected class.
            throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
        }
    }

    //Montagem do Código Interno
    private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws
        ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
    {
        // Returns null when dado is null, so callers must accept a missing CodigoInterno.
        // Otherwise the code is built from dado.getCodigo() with the calculation type "NENHUM",
        // and the constructor may throw ExcecaoCodigoInvalido or ExcecaoTipoCalculoInvalido.
        CodigoInterno codigo = null;
        if(dado != null)
        {
            codigo = new CodigoInterno(dado.getCodigo(),"NENHUM");
        }
        return codigo;
    }
}
