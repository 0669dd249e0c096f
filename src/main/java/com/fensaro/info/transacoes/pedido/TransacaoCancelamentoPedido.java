/*
 * Represents an order-cancellation transaction, type 53, whose instances are also persisted
 * through the ODI ObjectStore API. Its construction and getDados follow the same conversion
 * pattern as the other order transactions. getDados walks the inherited fields into a
 * DadosTransacaoCancelamentoPedido, and it calls ObjectStore.fetch on each exception report's
 * detail array before reading its elements. ODI creates hollow instances through the ClassInfo
 * constructor, called from TransacaoCancelamentoPedidoClassInfo.create. The load, flush and clear
 * hooks delegate entirely to the superclass, because that ClassInfo declares no fields of its own.
 * The static ClassInfo is looked up by the fully qualified class name once, when the class is
 * initialised.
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
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * TransacaoCancelamentoPedido
 */
public class TransacaoCancelamentoPedido extends TransacaoPedido
{

  /**
   * The lookup string must match this class's fully qualified name; after a rename or package move
   * the lookup no longer refers to this class.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido");

  /**
   * TransacaoCancelamentoPedido
   * 
   * @param int
   * @param String
   * @param Data
   * @param Chave
   * @param String
   * @param PedidoVenda
   */

  public TransacaoCancelamentoPedido(int pnumero, String pnumeroPDVChamador, Data pdata,
      Chave pchaveOperador, String pcodigoLojaOperador, PedidoVenda ppedido)
    throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
  {

    super(pnumero, pnumeroPDVChamador, pdata, pchaveOperador, pcodigoLojaOperador,
        ppedido);

    // Set after super so it replaces any type the superclass constructor assigned; getDados
    // reports it as the transaction type.
    tipoTransacao = 53;
  }

  /**
   * TransacaoCancelamentoPedido
   * 
   * @param PedidoVenda
   */

  public TransacaoCancelamentoPedido(PedidoVenda ppedido)
    throws ExcecaoDadoInvalido
  {

    super(ppedido);

    tipoTransacao = 53;
  }

    /**
     * getDados
     *
     * @return DadosGerais
     */

    public DadosGerais getDados()
    {

        DadosTransacaoCancelamentoPedido dados = new DadosTransacaoCancelamentoPedido();

        // These two trackers remember the last array each guard fetched. They are declared outside
        // the report loop, so a report whose detail array is the same reference as the previous
        // one is not fetched again.
        String[] ultimoFetchDetalhes = null;
        String[] ultimoFetchElemento = null;

        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();

        dadoNumeroTransacao.setValor(getNumero());

        dados.setNumeroTransacao(dadoNumeroTransacao);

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

        // No exception list leaves the field unset; an empty list still yields an empty vector.
        if (getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();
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

                // Only the detail array is checked for null; the other report values are wrapped
                // as returned, null included.
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

                if (arrayInfoDetalhe != null)
                {
                    CSIDebug.println("TransacaoComOperador::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);

                    DadoVetor infoDetalhes = new DadoVetor();

                    Vector vetorDetalhes = new Vector();

                    // A zero-length array never enters the loop, so nothing is fetched and an
                    // empty vector is stored.
                    for (int i = 0; i < arrayInfoDetalhe.length; i++)
          {
                        // The fetch runs before any element is indexed so the array's persistent
                        // contents are readable. Comparing references makes this happen once per
                        // array, on the first iteration.
                        if (arrayInfoDetalhe != ultimoFetchDetalhes)
                        {
                            ObjectStore.fetch (arrayInfoDetalhe);
                            ultimoFetchDetalhes = arrayInfoDetalhe;
                        }

                        // Null entries are skipped, so the stored vector can be shorter than the
                        // array, as the two debug lines show.
                        if (arrayInfoDetalhe[i] != null)
                        {
                            DadoOpcaoVetorValorString elementoDetalhe =
                              new DadoOpcaoVetorValorString();

                            // This second guard tracks separately from the first, so on the first
                            // non-null element the same array is fetched a second time. For {"a",
                            // null, "b"} fetch runs twice, at i=0 through both guards, and an
                            // all-null array is fetched once.
                            if (arrayInfoDetalhe != ultimoFetchElemento)
                            {
                                ObjectStore.fetch (arrayInfoDetalhe);
                                ultimoFetchElemento = arrayInfoDetalhe;
                            }

                            // The element is read only after both guards, so the stored value
                            // comes from the fetched contents.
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

        // A null key, or one that is not a ChaveString, fails instanceof and is left out, so the
        // cast below cannot fail.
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
            // Requires the order's getDados to return a DadosPedidoVenda; anything else throws
            // ClassCastException.
            dados.setPedido((DadosPedidoVenda) getPedido().getDados());
        }

        return dados;

    }

    /**
     * TransacaoCancelamentoPedido
     */

    private TransacaoCancelamentoPedido() {
        super();
        // Even the private no-argument path leaves the type at 53.
        tipoTransacao = 53 ;
    }

    /**
     * Loads the persistent state from the ODI generic object
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = TransacaoCancelamentoPedido.myOdiClassInfoInstance;
        // All persistent state lives in the superclass: the ClassInfo for this class lists zero
        // fields, so loading is delegated as it is.
        super.initializeContents(object);
    }

    /**
     * Writes the persistent state to the ODI generic object
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = TransacaoCancelamentoPedido.myOdiClassInfoInstance;
        // Writing back is delegated for the same reason, as this class adds no persistent fields.
        super.flushContents(object);
    }

    public void clearContents() {
        // Clearing likewise has nothing of its own to reset.
        super.clearContents();
    }

    /**
     * Used by ODI to create a hollow instance
     */
    public TransacaoCancelamentoPedido(ClassInfo info) {
        // The info argument is passed straight to the superclass. ODI reaches this through
        // TransacaoCancelamentoPedidoClassInfo.create, which passes its own ClassInfo; the
        // transaction-taking constructors are not used on that path.
        super(info);
    }

}
