/*
 * Represents a credit-approval order transaction and turns it into a DadosTransacaoAprovaCredito
 * snapshot. Every constructor first lets TransacaoPedido initialise the shared transaction state
 * and then marks the instance as type 55. getDados reads that inherited state through getters and
 * wraps each value in a Dado* holder. Optional values are copied only when present, and keys only
 * when they are ChaveString. Exception reports are flattened into a nested DadoVetor, and the
 * order is converted through its own getDados. The result depends only on the state at the time of
 * the call; calling getDados does not change the transaction.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * TransacaoAprovaCredito
 */
public class TransacaoAprovaCredito extends TransacaoPedido
{

  /**
   * TransacaoAprovaCredito
   * 
   * @param int
   * @param String
   * @param Data
   * @param Chave
   * @param String
   * @param PedidoVenda
   */

  public TransacaoAprovaCredito(int pnumero, String pnumeroPDVChamador, Data pdata,
      Chave pchaveOperador, String pcodigoLojaOperador, PedidoVenda ppedido)
    throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
  {

    super(pnumero, pnumeroPDVChamador, pdata, pchaveOperador, pcodigoLojaOperador,
        ppedido);

    // The assignment comes after the super call, so it replaces any type value the superclass
    // constructor set, and getTipoTransacao in getDados reports 55.
    tipoTransacao = 55;
  }

  /**
   * TransacaoAprovaCredito
   * 
   * @param PedidoVenda
   */

  public TransacaoAprovaCredito(PedidoVenda ppedido)
    throws ExcecaoDadoInvalido
  {

    super(ppedido);

    // As in the full constructor, the type is fixed after super so the order-only path also yields
    // 55.
    tipoTransacao = 55;
  }

    /**
     * getDados
     *
     * @return DadosGerais
     */

    public DadosGerais getDados()
    {

        // A fresh holder is built on every call. Setters skipped below leave that field at
        // whatever the holder starts with, so a null source value is never wrapped.
        DadosTransacaoAprovaCredito dados = new DadosTransacaoAprovaCredito();

        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();

        dadoNumeroTransacao.setValor(getNumero());

        dados.setNumeroTransacao(dadoNumeroTransacao);

        // A null status, PDV number, store code or date is left out rather than wrapped, so
        // readers of the holder must allow those fields to be unset.
        if (getStatus() != null)
        {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(getStatus());
            dados.setStatus(dadoStatus);
        }

        if (getNumeroPDV() != null)
        {
            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }

        if (getCodigoLoja() != null)
        {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }

        if (getData() != null)
        {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }

        if (getDataAbertura() != null)
        {
            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        // Without an exception list the informeExcecao field is never set; with an empty list it
        // is set to an empty vector.
        if (getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();
            // Each element is cast to InformeExcecao, so any other type in the list throws
            // ClassCastException and aborts the whole conversion.
            Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
            while (enumerationInformeExcecao.hasMoreElements())
            {
                InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();

                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
                                                  new DadoOpcaoVetorInformeExcecao();

                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

                DadoString dadoNomeExcecao = new DadoString();

                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());

                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

                DadoString dadoCodigoMensagem = new DadoString();

                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());

                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

                DadoString dadoComplemento = new DadoString();

                dadoComplemento.setValor(informeExcecao.getComplemento());

                dadoInformeExcecao.setComplemento(dadoComplemento);

                DadoHora dadoHora = new DadoHora();

                dadoHora.setValor(informeExcecao.getHora());

                dadoInformeExcecao.setHora(dadoHora);

                // Name, message code, complement and time are wrapped even when null; only the
                // detail array gets a null check.
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

                // A null detail array means setInformacoesDetalhe is never called for this report,
                // which differs from an empty array, where it is set to an empty vector.
                if (arrayInfoDetalhe != null)
                {
                    CSIDebug.println("TransacaoComOperador::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);

                    DadoVetor infoDetalhes = new DadoVetor();

                    Vector vetorDetalhes = new Vector();

                    // Null entries are dropped, so the vector can be shorter than the array: {"a",
                    // null, "b"} gives a logged length of 3 and a logged size of 2.
                    for (int i = 0; i < arrayInfoDetalhe.length; i++)
                    {
                        if (arrayInfoDetalhe[i] != null)
                        {
                            DadoOpcaoVetorValorString elementoDetalhe =
                                new DadoOpcaoVetorValorString();

                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);

                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }

                    infoDetalhes.setValor(vetorDetalhes);

                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);

                    CSIDebug.println("TransacaoComOperador::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
                }

                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);

                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }

            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);

            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        // The two flags are primitive-backed and always written, unlike the optional fields above.
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);

        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);

        if (getDataInicioValidade() != null)
        {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if (getDataUltimaAlteracao() != null)
        {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }

        // instanceof is false for null as well as for other Chave implementations, so in both
        // cases the key is left out instead of failing on the cast.
        if (getUsuarioAutorizacao() instanceof ChaveString)
        {
            DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor((ChaveString) getUsuarioAutorizacao());
            dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }

        if (getEventoAutorizacao() instanceof ChaveString)
        {
            DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor((ChaveString) getEventoAutorizacao());
            dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }

        if (getChaveOperador() instanceof ChaveString)
        {
            DadoChaveString dadoChaveOperador = new DadoChaveString();
            dadoChaveOperador.setValor((ChaveString) getChaveOperador());
            dados.setChaveOperador(dadoChaveOperador);
        }

        if (getPedido() != null)
        {
            // The order's getDados result is cast, so it must return a DadosPedidoVenda or a
            // ClassCastException is thrown here.
            dados.setPedido((DadosPedidoVenda) getPedido().getDados());
        }

        return dados;

    }

    /**
     * TransacaoAprovaCredito
     */

    private TransacaoAprovaCredito() {
        // This private no-argument path also sets type 55, so every constructor leaves the same
        // type.
        super();
        tipoTransacao = 55 ;
    }

}
