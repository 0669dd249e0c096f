/*
 * Builds the ordered list of layout details (DetalheSDI) to emit for one mapped object, copying
 * repeated details once for each element of the object's vector fields. avaliaDetalhe picks the
 * details tied to the object's exact class and places the fixed ones around the output of
 * clonaDetalhesRepeticao. That method walks the object graph by reflection and recurses into child
 * objects and vector elements. During the walk the instance keeps shared state in fields: a stack
 * of the classes on the current path, the class of the last payment item entered, the payment form
 * code, an a vista flag and the count of generic data entries. The pegaCodigoForma overloads and
 * retornaDetalhe read and write that state to choose payment-specific details, so calls on one
 * instance from several threads at once would share it.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.mapeamento.ExcecaoTabelaSDINaoAtualizada;
import com.fensaro.components.sdi.mapeamento.TabelaElementosVetor;
import com.fensaro.components.sdi.mapeamento.TabelaSubclasses;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe responsável por definir os detalhes associados a uma informação recebida.
 */
public class DefinidoraDetalheBCP extends DefinidoraDetalhePadrao
{
  /** Código de erro de integridade */
  public final static String ERRO_NA0_OCORRE_PROCESSAMENTO = "SDIPIE20";

  /**
   * Returns the details in three groups: first the fixed details (no repetition field) whose tipo
   * is not "000", then the copies produced by the recursive walk, then the fixed "000" details.
   * _infoCampo must be non-null because its class is read. If no detail matches its class, every
   * list the walk draws copies from is empty, so an empty array comes back. Every selected detail
   * needs a non-null tipo, since equals is called on it.
   */
  public DetalheSDI[] avaliaDetalhe(Object _infoCampo, DetalheSDI[] _listaDetalheSDI)
    throws ExcecaoNaoOcorreProcessamento
  {
    DetalheSDI[] _vetorRetorno=null;
    ArrayList _minhaListaRetorno = new ArrayList();
    ArrayList listaDetalhesClonados = new ArrayList();

    // Procura todos os detalhes associados à classe em questão
    Class _classeMapeada = _infoCampo.getClass();
    // The match is on the fully qualified class name, so a detail mapped to a superclass or
    // interface of _infoCampo is not selected.
    for(int i=0; i< _listaDetalheSDI.length; i++)
      if(_listaDetalheSDI[i].getClasseAssociada().equals(_classeMapeada.getName()) )
        _minhaListaRetorno.add(_listaDetalheSDI[i]);

    // inclui detalhes gerais nao-vetores
    for(int k = 0;k < _minhaListaRetorno.size();k++ )
    {
        DetalheSDI detTemp = (DetalheSDI)_minhaListaRetorno.get(k);
        // These fixed details go first, so they come before every cloned detail in the output.
        if(detTemp.getCampoDeRepeticao() == null && !detTemp.getTipo().equals("000"))
            listaDetalhesClonados.add(detTemp);
    }

    // busca todos os campos de detalhes associados a minha transacao
    ArrayList arrayCamposRepeticao = new ArrayList();
    // The repetition field names of all class-matched details, with no duplicates removed, become
    // the level-1 names that the walk passes to retornaAtributosVetor.
    for(int k = 0;k < _minhaListaRetorno.size();k++)
    {
        DetalheSDI detTemp = (DetalheSDI)_minhaListaRetorno.get(k);
        String campoRep = detTemp.getCampoDeRepeticao();
        if(campoRep != null)
            arrayCamposRepeticao.add(campoRep);
    }

    // Recursao!
    listaDetalhesClonados.addAll(clonaDetalhesRepeticao(_infoCampo,_minhaListaRetorno,arrayCamposRepeticao,_classeMapeada,1));

    // inclui detalhes gerais nao-vetores
    for(int k = 0;k < _minhaListaRetorno.size();k++ )
    {
        DetalheSDI detTemp = (DetalheSDI)_minhaListaRetorno.get(k);
        // A second pass over the same list appends the fixed "000" details, so they always end the
        // output, after all repeated copies.
        if(detTemp.getCampoDeRepeticao() == null && detTemp.getTipo().equals("000"))
            listaDetalhesClonados.add(detTemp);
    }

    // toArray fills the presized array in list order, so the three groups keep the order in which
    // they were added.
    _vetorRetorno = new DetalheSDI[listaDetalhesClonados.size()];
    listaDetalhesClonados.toArray(_vetorRetorno);
    // Resseta a quantidade de detalhes Genericos
    setQtdDadosGenericos(0);
    return _vetorRetorno;
  }

  /**
   * Walks one object at depth _nivelDaLista and returns copies of the repeated details that its
   * fields call for, in field order and then element order. The candidate list narrows as the walk
   * goes down through vectors. Each vector element is visited with only the details whose
   * repetition field contains that vector's field name, while a plain child object keeps the
   * caller's full list. _listaNivelAcima is passed unchanged to every level. The class pushed onto
   * hierarquiaClasses at entry is popped at exit, which keeps the stack equal to the current path
   * for ehObjetoItemPagamento.
   */
  protected ArrayList clonaDetalhesRepeticao( Object _objetoPai, ArrayList _listaDetalhesPossiveis, 
                                              ArrayList _listaNivelAcima, Class _classePai, int _nivelDaLista )
  {
    //-- Insere a classe atual a lista de classes mapeadas
    hierarquiaClasses.add( _classePai );
    ArrayList _lista = new ArrayList();
    // Entering a payment item records its runtime class, so ehObjetoItemPagamento is true for
    // every object visited below it. pegaCodigoForma is called only for the form code, a vista
    // flag and generic count it stores; its return value is not used here.
    if( _objetoPai instanceof DadoItemPagamento )
    {
      classeItemPagamento = _objetoPai.getClass();
      pegaCodigoForma((DadoItemPagamento)_objetoPai);
    }
    // Se não é um Item de Pagamento nem um DadoItemPagamento
    // Resseta o Codigo da forma
    else if (!ehObjetoItemPagamento())
    {
        // Outside any payment item the stored form code is cleared, so a code found under one
        // payment item does not carry over to objects visited after the walk leaves it.
        clonouDetalheRecebimento=false;
        setCodigoForma(null);
    }
    String [] _camposVetor = new String[_listaNivelAcima.size()];
    _listaNivelAcima.toArray( _camposVetor );
    // retornaAtributosVetor, given the repetition field names and the current depth, decides which
    // fields of this class are read. The name list is copied to an array once per call.
    Field[] _atributos = retornaAtributosVetor( _classePai, _camposVetor, _nivelDaLista );

    // Holds the element type looked up for the current vector field. It is read only in the branch
    // for vector fields other than eventos and itensPagamento.
    String _tipoElementoVetor = null;
    for( int i = 0; i < _atributos.length; i++ )
    {
      // setAccessible lets non-public fields be read. An IllegalAccessException is swallowed and
      // leaves the child null, so that field contributes nothing.
      _atributos[i].setAccessible( true );
      Object _objetoFilho = null;
      try{ _objetoFilho = _atributos[i].get( _objetoPai ); } catch(IllegalAccessException eAccess){}
      ArrayList _listaFilho = new ArrayList();

      // Verifica se exitem detalhes associados ao atributo
      for( int j = 0; j < _listaDetalhesPossiveis.size(); j++ )
      {
        DetalheSDI _d = (DetalheSDI)_listaDetalhesPossiveis.get(j);
        if( _d.getCampoDeRepeticao() != null )
        {
          // The test is a substring test on the repetition field. A detail whose repetition field
          // is "itensPagamento" would also match a field named "itens".
          int _i = _d.getCampoDeRepeticao().indexOf( _atributos[i].getName() );
          if (_i != -1)
          {
              // So vai clonar o detalhe de Item se não é filho de um ItemPagamento
              // Para o Item pagamento ele é gerado apenas uma vez
              if((_d.getTipo().equals("004")) && (ehObjetoItemPagamento()))
              {
              }
              else
              {
                  // The check uses ehObjetoItemPagamento, so a "004" detail is left out of the
                  // child list whenever the walk is at or below a payment item and is not repeated
                  // for objects nested in one.
                  _listaFilho.add( _d );
              }
          }
        }
      }

      // A null field value adds no copies and is not walked.
      if( _objetoFilho != null )
      {
        if( _objetoFilho instanceof DadoVetor )
        {
          DadoVetor _vetor = (DadoVetor)_objetoFilho;

          // Obtém o tipo no mapeamento na tabela SDI
          try{ _tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor( _atributos[i].getName(), _classePai.getName() );}
          catch( ExcecaoTabelaSDINaoAtualizada eInt){}

          // Procura por um mapeamento...
          if( _atributos[i].getName().equals( "eventos" ) || _atributos[i].getName().equals( "itensPagamento" ) )

          {
            // For the eventos and itensPagamento vectors, details are chosen by the kind of each
            // event and taken from the full _listaDetalhesPossiveis, not from the narrowed child
            // list. This branch does not walk into the events themselves. Each element must be a
            // DadoOpcaoVetorEventoTransacao, or the cast throws ClassCastException. Events that
            // are neither registered items nor payment items add nothing.
            for( int k = 0; k < _vetor.getValor().size(); k++ )
            {
                // Recebe uma DadoOpcaoVetorEventoTransacao.
                DadoOpcaoVetorEventoTransacao dovEventoTransacao = 
                    (DadoOpcaoVetorEventoTransacao)
                    _vetor.getValor().get(k);
                // Cria um DadoEventoTransacao
                DadoEventoTransacao eventoTransacao = dovEventoTransacao.getValor();
                // Se é um DadoItemRegistrado
                if (eventoTransacao instanceof DadoItemRegistrado)
                {
                    // Procura o detalhe correspondente a "004" ITRE
                    Iterator _it = _listaDetalhesPossiveis.iterator();
                    // Only the first "004" detail is copied, once for each registered item in the
                    // vector. With no "004" detail, the item adds nothing.
                    while( _it.hasNext() )
                    {
                        DetalheSDI detTemp = (DetalheSDI)_it.next();
                        if (detTemp.getTipo().equals("004"))
                        {
                            _lista.add( new DetalheSDI( detTemp ) );
                            break;
                        }
                    }
                }
                // Se é um DadoItemPagamento
                else if (eventoTransacao instanceof DadoItemPagamento)
                {
                    // A payment item with no receipt adds nothing.
                    DadoRecebimento _dr = ((DadoItemPagamento)eventoTransacao).getRecebimento();
                    if (_dr != null)
                    {
                        // Pega o codigo da forma de Pagamento
                        String codigoDaForma = pegaCodigoForma(_dr);
                        // The code comes from the DadoRecebimento overload of pegaCodigoForma,
                        // which returns it without storing it. If the code is null, retornaDetalhe
                        // returns null, so only the header copy ("005" or Recebimentos_ChequePre)
                        // is added for that receipt.
                        if (_dr instanceof DadoRecebimentoAVista)
                        {
                            // The generic count is taken from this a vista receipt's own data and
                            // is used by the "016" copies below. A receipt that is not a
                            // DadoRecebimentoGenerico gives 0.
                            setQtdDadosGenericos(pegaQtdDadosGenericos(((DadoRecebimentoAVista)_dr).getRecebimento()));
                            // Clona o detalhe de recebimento, exceto o de cheque pré-datado
                            Iterator _it = _listaDetalhesPossiveis.iterator();
                            while( _it.hasNext() )
                            {
                                DetalheSDI detTemp = (DetalheSDI)_it.next();
                                // This copies the first "005" detail other than the one named
                                // Recebimentos_ChequePre, which is copied once for each
                                // installment further down. Every "005" detail reached needs a
                                // non-null external name.
                                if (detTemp.getTipo().equals("005") &&
                                    !detTemp.getNomeExterno().equals("Recebimentos_ChequePre"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            // Example: form code "31" with three generic data entries adds the
                            // "005" copy, a copy of the first "006" detail and three "016" copies,
                            // and then resets the count to 0. Form code "9" adds the "005" copy
                            // and the "009" detail whose repetition field contains "Vista".
                            DetalheSDI detAClonar = retornaDetalhe(_listaDetalhesPossiveis, codigoDaForma, A_VISTA);
                            if (detAClonar != null)
                            {
                                _lista.add( new DetalheSDI( detAClonar ) );
                                // Clona um detalhe "016" para cada dado genérico
                                if (detAClonar.getTipo().equals(RECEB_GENERICO) && getQtdDadosGenericos() != 0)
                                {
                                    DetalheSDI detalhe016 = null;
                                    Iterator _it016 = _listaDetalhesPossiveis.iterator();
                                    while( _it016.hasNext() )
                                    {
                                        DetalheSDI detTemp = (DetalheSDI)_it016.next();
                                        if (detTemp.getTipo().equals("016"))
                                        {
                                            detalhe016 = detTemp;
                                            break;
                                        }
                                    }
                                    // If there is no "016" detail, the count is left as it is.
                                    // avaliaDetalhe clears it at the end, and the next receipt
                                    // overwrites it.
                                    if (detalhe016 != null)
                                    {
                                        for (int w = 0; w < getQtdDadosGenericos(); w++)
                                        {
                                            _lista.add( new DetalheSDI( detalhe016 ) );
                                        }
                                        setQtdDadosGenericos(0);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Any receipt that is not a DadoRecebimentoAVista is cast to
                            // DadoRecebimentoAPrazo, so another receipt type would throw
                            // ClassCastException. The entrada and the installment vector are each
                            // handled when present, entrada first.
                            DadoRecebimentoAPrazo dadoRecAPrazo = (DadoRecebimentoAPrazo)_dr;
                            DadoRecebimentoAVista entrada = dadoRecAPrazo.getEntrada();
                            // Verifica se tem uma ENTRADA
                            if ((entrada != null) && (entrada.getRecebimento() != null))
                            {
                                // The entrada is handled like an a vista receipt. Its generic
                                // count comes from the entrada's receipt, and it is skipped
                                // entirely when that receipt is null.
                                setQtdDadosGenericos(pegaQtdDadosGenericos(entrada.getRecebimento()));
                                Iterator _it = _listaDetalhesPossiveis.iterator();
                                while( _it.hasNext() )
                                {
                                    DetalheSDI detTemp = (DetalheSDI)_it.next();
                                    if (detTemp.getTipo().equals("005") &&
                                        !detTemp.getNomeExterno().equals("Recebimentos_ChequePre"))
                                    {
                                        _lista.add( new DetalheSDI( detTemp ) );
                                        break;
                                    }
                                }
                                // ENTRADA makes retornaDetalhe choose the "007" or "009" detail
                                // whose repetition field contains "entrada" in lower case.
                                DetalheSDI detAClonar = retornaDetalhe(_listaDetalhesPossiveis, codigoDaForma, ENTRADA);
                                if (detAClonar != null)
                                {
                                    _lista.add( new DetalheSDI( detAClonar ) );
                                    if (detAClonar.getTipo().equals(RECEB_GENERICO) && getQtdDadosGenericos() != 0)
                                    {
                                        DetalheSDI detalhe016 = null;
                                        Iterator _it016 = _listaDetalhesPossiveis.iterator();
                                        while( _it016.hasNext() )
                                        {
                                            DetalheSDI detTemp = (DetalheSDI)_it016.next();
                                            if (detTemp.getTipo().equals("016"))
                                            {
                                                detalhe016 = detTemp;
                                                break;
                                            }
                                        }
                                        if (detalhe016 != null)
                                        {
                                            for (int w = 0; w < getQtdDadosGenericos(); w++)
                                            {
                                                _lista.add( new DetalheSDI( detalhe016 ) );
                                            }
                                            setQtdDadosGenericos(0);
                                        }
                                    }
                                }
                            }
                            // Verifica o Vetor de Parcelas
                            if ((dadoRecAPrazo.getRecebimentos() != null) &&
                                (dadoRecAPrazo.getRecebimentos().getValor() != null))
                            {
                                // Each element must be a DadoDadosRecebimento. Every installment
                                // gets its own Recebimentos_ChequePre copy, payment detail copy
                                // and "016" copies, with the count taken from that installment
                                // alone. Example: two installments with code "2" give two pairs of
                                // Recebimentos_ChequePre and "007" copies.
                                Vector recebimentos = dadoRecAPrazo.getRecebimentos().getValor();
                                for (int l = 0; l < recebimentos.size(); l++)
                                {
                                    setQtdDadosGenericos(pegaQtdDadosGenericos((DadoDadosRecebimento)recebimentos.get(l)));
                                    // Clona o detalhe de cheque pré-datado
                                    Iterator _it = _listaDetalhesPossiveis.iterator();
                                    while( _it.hasNext() )
                                    {
                                        DetalheSDI detTemp = (DetalheSDI)_it.next();
                                        // equals is called on the external name, so every detail
                                        // scanned before the match needs a non-null external name.
                                        if (detTemp.getNomeExterno().equals("Recebimentos_ChequePre"))
                                        {
                                            _lista.add( new DetalheSDI( detTemp ) );
                                            break;
                                        }
                                    }
                                    // The same form code, read once from the payment item's
                                    // receipt, is used for every installment. A_PRAZO picks the
                                    // detail whose repetition field contains "Prazo".
                                    DetalheSDI detAClonar = retornaDetalhe(_listaDetalhesPossiveis, codigoDaForma, A_PRAZO);
                                    if (detAClonar != null)
                                    {
                                        _lista.add( new DetalheSDI( detAClonar ) );
                                        if (detAClonar.getTipo().equals(RECEB_GENERICO) && getQtdDadosGenericos() != 0)
                                        {
                                            DetalheSDI detalhe016 = null;
                                            Iterator _it016 = _listaDetalhesPossiveis.iterator();
                                            while( _it016.hasNext() )
                                            {
                                                DetalheSDI detTemp = (DetalheSDI)_it016.next();
                                                if (detTemp.getTipo().equals("016"))
                                                {
                                                    detalhe016 = detTemp;
                                                    break;
                                                }
                                            }
                                            if (detalhe016 != null)
                                            {
                                                for (int w = 0; w < getQtdDadosGenericos(); w++)
                                                {
                                                    _lista.add( new DetalheSDI( detalhe016 ) );
                                                }
                                                setQtdDadosGenericos(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
          }

          // Se Vetor não for _eventos_ especificado
          else
          {
            // When TabelaSubclasses reports subclasses for the vector's element type, each element
            // is matched to the first child detail whose repetition field contains the element's
            // class name as returned by removeNomePacote. Each element is then walked one level
            // deeper with the child list. An element that matches no detail is still walked.
            if( TabelaSubclasses.temSubclasse( _tipoElementoVetor ) )
            {
              for( int k = 0; k < _vetor.getValor().size(); k++ )
              {
                // Vector elements must be non-null here, since getClass is called on each one.
                String _s = _vetor.getValor().get(k).getClass().getName();
                _s = removeNomePacote( _s );
                for(int l = 0;l < _listaFilho.size();l++ )
                {
                    DetalheSDI detTemp = (DetalheSDI)_listaFilho.get(l);
                    if( ( detTemp.getCampoDeRepeticao() != null ) && ( detTemp.getCampoDeRepeticao().indexOf( _s) != -1 ) )
                    {
                        _lista.add( new DetalheSDI( detTemp ) );
                        break;
                    }
                }
                _lista.addAll( clonaDetalhesRepeticao( _vetor.getValor().get(k), _listaFilho, _listaNivelAcima, _vetor.getValor().get(k).getClass(),_nivelDaLista+1 ) );
              }
            }
            else
            {
              // Every detail in _listaFilho already contains this field's name, so detalheVetor is
              // just the first child detail. With an empty child list no copy is added, but each
              // element is still walked.
              for( int k = 0; k < _vetor.getValor().size(); k++ )
              {
                  Iterator _it = _listaFilho.iterator();

                  DetalheSDI detalheVetor = null;
                  while( _it.hasNext() )
                  {
                      DetalheSDI detTemp = (DetalheSDI)_it.next();
                      if( (detTemp.getCampoDeRepeticao() != null) && (detTemp.getCampoDeRepeticao().indexOf(_atributos[i].getName()) != -1) )
                      {
                          detalheVetor = detTemp;
                          break;
                      }
                  }

                  if( detalheVetor != null )
                  {
                      _lista.add( new DetalheSDI( detalheVetor ) );
                  }

                  _lista.addAll( clonaDetalhesRepeticao( _vetor.getValor().get(k), _listaFilho, _listaNivelAcima, _vetor.getValor().get(k).getClass(),_nivelDaLista+1 ) );
              }
            }
          }
        }
        // Se o campo não é um Vetor...
        else
        {
          // A plain object field is walked one level deeper with the caller's full candidate list,
          // because only vector fields narrow it.
          _lista.addAll( clonaDetalhesRepeticao(  _objetoFilho, _listaDetalhesPossiveis, _listaNivelAcima, _objetoFilho.getClass(),_nivelDaLista+1 ) );
        }
      }
    }
    // Remove a classe mapeada da lista, o DadoItemPagamento ou DadoTransacao
    // Até este nível
    hierarquiaClasses.remove(hierarquiaClasses.size()-1);

  // For each element, the copy of its own detail comes before the copies produced by that
  // element's walk.
  return _lista;
  }

  // Indica se o recebimento é a vista
  private boolean aVista;
  /**
   * Returns the flag last set by a pegaCodigoForma overload. It is true for an a vista receipt or
   * an a prazo receipt with an entrada, false when the first installment was used, and false
   * before any call.
   */
  private boolean getAVista()
  {
      return this.aVista;
  }
  // Retorna o Codigo da forma associada a este Item de Pagamento
  private String codigoForma=null;
  /**
   * Holds the code stored by the DadoEventoTransacao overload of pegaCodigoForma, or null once
   * clonaDetalhesRepeticao is outside every payment item. The other overloads only return their
   * code.
   */
  public String getCodigoForma()
  {
      return this.codigoForma;
  }
  // Recebimento a Vista OU a Prazo do primeiro evento da transação
  private String pegaCodigoForma(DadosTransVendaComPedido dadosTrans)
  {
      // Looks only at the first event, and the cast requires a DadosTransacaoVenda at run time. An
      // empty events vector makes firstElement throw NoSuchElementException. The code is the
      // decimal text of the form key, so key 23 gives "23". It is returned without being stored,
      // and the receipt must already have an associated form for any branch to run.
      String _cF = null;
      if ((((DadosTransacaoVenda)dadosTrans).getEventos() != null) && 
          (((DadosTransacaoVenda)dadosTrans).getEventos().getValor() != null))
      {
          DadoEventoTransacao evTrans = (DadoEventoTransacao)((DadosTransacaoVenda)dadosTrans).getEventos().getValor().firstElement();
          if (evTrans instanceof DadoItemPagamento)
          {
              DadoItemPagamento dadoTransPg = (DadoItemPagamento)evTrans;
              DadoRecebimento _dr = dadoTransPg.getRecebimento();
              if ((_dr != null) && 
                  (_dr.getFormaRecebimentoAssociada() != null))
              {
                  // aVista is set as soon as the receipt type is known, even if no code is found
                  // afterwards.
                  if (_dr instanceof DadoRecebimentoAVista)
                  {
                      _dr = (DadoRecebimentoAVista)_dr;
                      setAVista(true);
                      if ((((DadoRecebimentoAVista)_dr).getRecebimento() != null) &&
                          (_dr.getFormaRecebimentoAssociada() != null))
                      {
                          // The cast assumes the associated form is a DadoChaveInteira that holds
                          // a ChaveInteira.
                          DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                          if (_diChave.getValor() != null)
                          {
                              ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                              _cF = String.valueOf(_chave.getValor());
                          }
                      }
                  }
                  else if (_dr instanceof DadoRecebimentoAPrazo)
                  {
                      // An entrada takes precedence, so installments are looked at only when there
                      // is no entrada. The code always comes from the a prazo receipt's own form,
                      // not from the entrada's.
                      _dr = (DadoRecebimentoAPrazo)_dr;
                      // Verifica se tem entradas
                      if (((DadoRecebimentoAPrazo)_dr).getEntrada()!=null)
                      {
                          DadoRecebimentoAVista _entrada = ((DadoRecebimentoAPrazo)_dr).getEntrada();
                          setAVista(true);
                          if ((_entrada.getRecebimento()!=null) &&
                              (_dr.getFormaRecebimentoAssociada() != null))
                          {
                              DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                              if (_diChave.getValor() != null)
                              {
                                  ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                  _cF = String.valueOf(_chave.getValor());
                              }
                          }
                      }
                      else
                          if (((DadoRecebimentoAPrazo)_dr).getRecebimentos() != null)
                      {
                          Vector implementacoesRecebimento = ((DadoRecebimentoAPrazo)_dr).getRecebimentos().getValor();
                          if (implementacoesRecebimento != null)
                          {
                              DadoDadosRecebimento dadosRecebimento = (DadoDadosRecebimento)implementacoesRecebimento.firstElement();
                              // aVista becomes false once a non-null installment vector exists,
                              // even if its first element is null and no code is returned.
                              setAVista(false);
                              if ((dadosRecebimento != null) &&
                                  (_dr.getFormaRecebimentoAssociada() != null))
                              {
                                  DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                                  if (_diChave.getValor() != null)
                                  {
                                      ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                      _cF = String.valueOf(_chave.getValor());
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      return _cF;
  }

  // Seta se é um a vista ou a prazo
  private void setAVista(boolean _aV)
  {
      // Only the pegaCodigoForma overloads write this flag.
      this.aVista = _aV;
  }
  // Seta o código da forma de pagamento
  private void setCodigoForma(String _cod)
  {
      // The code is stored by the DadoEventoTransacao overload of pegaCodigoForma and cleared by
      // clonaDetalhesRepeticao outside payment items.
      this.codigoForma = _cod;
  }

  // Recebimento a Vista OU a Prazo
  private String pegaCodigoForma(DadosTransacaoPagamento dadosTrans)
  {
      // Makes the same a vista, entrada or installment choice as the sale overload, but starts
      // from the first element of itensPagamento. It goes on only when getItensPagamento() is
      // non-null and getInfoPagamentos() holds a value. An empty itensPagamento vector makes
      // firstElement throw NoSuchElementException. The code is returned and not stored.
      String _cF = null;
      if ((dadosTrans.getItensPagamento() != null) && 
          (dadosTrans.getInfoPagamentos().getValor() != null))
      {
          DadoEventoTransacao evTrans = (DadoEventoTransacao)dadosTrans.getItensPagamento().getValor().firstElement();
          if (evTrans instanceof DadoItemPagamento)
          {
              DadoRecebimento _dr = ((DadoItemPagamento)evTrans).getRecebimento();
              if ((_dr != null) && 
                  (_dr.getFormaRecebimentoAssociada() != null))
              {
                  if (_dr instanceof DadoRecebimentoAVista)
                  {
                      _dr = (DadoRecebimentoAVista)_dr;
                      // Indica que e um a vista
                      setAVista(true);
                      if ((((DadoRecebimentoAVista)_dr).getRecebimento() != null) &&
                          (_dr.getFormaRecebimentoAssociada() != null))
                      {
                          DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                          if (_diChave.getValor() != null)
                          {
                              ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                              _cF = String.valueOf(_chave.getValor());
                          }
                      }
                  }
                  else if (_dr instanceof DadoRecebimentoAPrazo)
                  {
                      // As in the sale overload, the entrada is checked before the installment
                      // vector, and both branches read the key from the a prazo receipt's form.
                      _dr = (DadoRecebimentoAPrazo)_dr;
                      // Verifica se tem entradas
                      if (((DadoRecebimentoAPrazo)_dr).getEntrada()!=null)
                      {
                          DadoRecebimentoAVista _entrada = ((DadoRecebimentoAPrazo)_dr).getEntrada();
                          // Indica que e um a vista
                          setAVista(true);
                          if ((_entrada.getRecebimento()!=null) &&
                              (_dr.getFormaRecebimentoAssociada() != null))
                          {
                              DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                              if (_diChave.getValor() != null)
                              {
                                  ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                  _cF = String.valueOf(_chave.getValor());
                              }
                          }
                      }
                      else
                          if (((DadoRecebimentoAPrazo)_dr).getRecebimentos() != null)
                      {
                          Vector implementacoesRecebimento = ((DadoRecebimentoAPrazo)_dr).getRecebimentos().getValor();
                          if (implementacoesRecebimento != null)
                          {
                              // Only the first installment is inspected. Its null check only
                              // decides whether a code is read.
                              DadoDadosRecebimento dadosRecebimento = (DadoDadosRecebimento)implementacoesRecebimento.firstElement();
                              // Indica que e um a prazo
                              setAVista(false);
                              if ((dadosRecebimento != null) &&
                                  (_dr.getFormaRecebimentoAssociada() != null))
                              {
                                  DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                                  if (_diChave.getValor() != null)
                                  {
                                      ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                      _cF = String.valueOf(_chave.getValor());
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      return _cF;
  }

  // Recebimento a Vista OU a Prazo de um ItemPagamento; guarda o código da forma
  private String pegaCodigoForma(DadoEventoTransacao dadoTCV)
  {
      // Unlike the transaction-level overloads, this one also stores the generic count of the
      // receipt it reads and always stores its result in codigoForma, null included. A non-payment
      // event or a receipt with no associated form therefore clears the stored code and leaves the
      // count unchanged.
      String _cF = null;
      if (dadoTCV instanceof DadoItemPagamento)
      {
          DadoRecebimento _dr = ((DadoItemPagamento)dadoTCV).getRecebimento();
          if ((_dr != null) && (_dr.getFormaRecebimentoAssociada() != null))
          {
              if (_dr instanceof DadoRecebimentoAVista)
              {
                  _dr = (DadoRecebimentoAVista)_dr;
                  DadoDadosRecebimento recebimento = ((DadoRecebimentoAVista)_dr).getRecebimento();
                  // The count is set before the null check. pegaQtdDadosGenericos gives 0 for a
                  // null receipt, so a missing receipt leaves a count of 0.
                  setQtdDadosGenericos(pegaQtdDadosGenericos(recebimento));
                  setAVista(true);
                  if ((recebimento != null) && 
                      (_dr.getFormaRecebimentoAssociada() != null))
                  {
                      DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                      if (_diChave.getValor() != null)
                      {
                          ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                          _cF = String.valueOf(_chave.getValor());
                      }
                  }
              }
              else if (_dr instanceof DadoRecebimentoAPrazo)
              {
                  _dr = (DadoRecebimentoAPrazo)_dr;
                      // Verifica se tem uma ENTRADA
                  if (((DadoRecebimentoAPrazo)_dr).getEntrada()!=null)
                  {
                      DadoRecebimentoAVista _entrada = ((DadoRecebimentoAPrazo)_dr).getEntrada();
                      // Indica que está formando um DadoRecebimento A VISTA
                      setAVista(true);
                      // With an entrada whose receipt is null, aVista is still true, the generic
                      // count keeps its earlier value and null is stored as the code.
                      if (_entrada.getRecebimento()!=null)
                      {
                          setQtdDadosGenericos(pegaQtdDadosGenericos(_entrada.getRecebimento()));
                          // Somente interessa DadosRecebimento em caso de ter um código da formaRecebimento
                          if ((_dr.getFormaRecebimentoAssociada() != null))
                          {
                              DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                              if (_diChave.getValor() != null)
                              {
                                  ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                  _cF = String.valueOf(_chave.getValor());
                              }
                          }
                      }
                  }
                      // Senão não tem Entrada verifica o Vetor de Parcelas
                  else if (((DadoRecebimentoAPrazo)_dr).getRecebimentos() != null)
                  {
                      Vector implementacoesRecebimento = ((DadoRecebimentoAPrazo)_dr).getRecebimentos().getValor();
                      if (implementacoesRecebimento != null)
                      {
                              // Pega o primeiro dadosRecebimento
                          DadoDadosRecebimento dadosRecebimento = (DadoDadosRecebimento)implementacoesRecebimento.firstElement();
                          // Only the first installment sets the count and the code here.
                          // clonaDetalhesRepeticao counts each installment again as it copies it.
                          setQtdDadosGenericos(pegaQtdDadosGenericos(dadosRecebimento));
                          // Indica que e um a prazo
                          setAVista(false);
                          if ((dadosRecebimento != null) &&
                              (_dr.getFormaRecebimentoAssociada() != null))
                          {
                              DadoChaveInteira _diChave = (DadoChaveInteira)_dr.getFormaRecebimentoAssociada();
                              if (_diChave.getValor() != null)
                              {
                                  ChaveInteira _chave = (ChaveInteira)_diChave.getValor();
                                  _cF = String.valueOf(_chave.getValor());
                              }
                          }
                      }
                  }
              }
          }
      }
      // Seta o código
      setCodigoForma(_cF);
      // The same code has already been stored through setCodigoForma, so callers may ignore this
      // return value.
      return _cF;
  }

  // -------------- Estruturas para mapeamento dos ItemPagamento---
  // Array para controle, do mapeamento que leva a um DadoItemPagamento
  // Novos Add podem ser realizados, remove deve ter a alocação prévia
  private ArrayList hierarquiaClasses = new ArrayList();
  // Objeto referente a classe ItemPagamento
  // que será comparada na hierarquiaClasses
  private Class classeItemPagamento;
  /**
   * True while the class of the last payment item entered is anywhere on the class stack, which
   * means the walk is at or below an object of that class. Classes are compared with equals, so
   * any object of the same class on the path counts. Before any payment item is entered,
   * classeItemPagamento is null and the stack never holds null in the shown code, so the result is
   * false.
   */
  public boolean ehObjetoItemPagamento()
  {
     boolean retorno = hierarquiaClasses.contains(classeItemPagamento);
     return retorno;
  }
  // para informar se já foi clonado um DadoRecebimento
  // se alguem sair do ItemPagamento deve ser desmarcado
  private boolean clonouDetalheRecebimento = false;

  // ---------------   Versão anterior da recuperação
  // ---------------   do detalhe correspondente ao recebimento clonado
  protected ArrayList clonaDetalhesRepeticao_bkp( Object _objetoPai, ArrayList _listaDetalhesPossiveis, 
      ArrayList _listaNivelAcima, Class _classePai, int _nivelDaLista )
  {
    // Walks objects like clonaDetalhesRepeticao, with the same class stack and form code handling,
    // and writes trace lines to standard output. It differs in the eventos and itensPagamento
    // branch: a registered item takes its "004" from the narrowed child list, and a payment item's
    // details come from a fixed code-to-tipo mapping. Each payment item is then walked one level
    // deeper with the child list. For a DadosTransacao, getNumeroTransacao() must be non-null for
    // the first trace line.
    if (_objetoPai instanceof DadosTransacao)
    {
        System.out.println("ESTAMOS MAPEANDO A TRANSACAO " + 
            ((DadosTransacao)_objetoPai).getNumeroTransacao().getValor() );
    }
    hierarquiaClasses.add( _classePai );

    ArrayList _lista = new ArrayList();

    // As in clonaDetalhesRepeticao, entering a payment item records its class and stores the form
    // code. Leaving all payment items clears the code.
    if( _objetoPai instanceof DadoItemPagamento )
    {
      classeItemPagamento = _objetoPai.getClass();
      pegaCodigoForma((DadoItemPagamento)_objetoPai);
    }
    // Se não é um Item de Pagamento nem um DadoItemPagamento
    // Resseta o Codigo da forma
    else if (!ehObjetoItemPagamento())
    {
        clonouDetalheRecebimento=false;
        setCodigoForma(null);
    }
    String [] _camposVetor = new String[_listaNivelAcima.size()];
    _listaNivelAcima.toArray( _camposVetor );
    Field[] _atributos = retornaAtributosVetor( _classePai, _camposVetor, _nivelDaLista );

    String _tipoElementoVetor = null;

    for( int i = 0; i < _atributos.length; i++ )
    {
      _atributos[i].setAccessible( true );
      Object _objetoFilho = null;
      try{ _objetoFilho = _atributos[i].get( _objetoPai ); } catch(IllegalAccessException eAccess){}
      ArrayList _listaFilho = new ArrayList();
      // Verifica se exitem detalhes associados ao atributo
      for( int j = 0; j < _listaDetalhesPossiveis.size(); j++ )
      {
        DetalheSDI _d = (DetalheSDI)_listaDetalhesPossiveis.get(j);
        if( _d.getCampoDeRepeticao() != null )
        {
          int _i = _d.getCampoDeRepeticao().indexOf( _atributos[i].getName() );
          if (_i != -1)
          {
              // So vai clonar o detalhe de Item se não é filho de um ItemPagamento
              // Para o Item pagamento ele é gerado apenas uma vez
              if((_d.getTipo().equals("004")) && (ehObjetoItemPagamento()))
              {
              }
              else
              {
                  _listaFilho.add( _d );
              }
          }
        }
      }
      // A null field value adds nothing and is not walked.
      if( _objetoFilho != null )
      {
        if( _objetoFilho instanceof DadoVetor )
        {
          DadoVetor _vetor = (DadoVetor)_objetoFilho;

          // Obtém o tipo no mapeamento na tabela SDI
          try{ _tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor( _atributos[i].getName(), _classePai.getName() );}
          catch( ExcecaoTabelaSDINaoAtualizada eInt){}

          // Procura por um mapeamento...
          if( _atributos[i].getName().equals( "eventos" ) || _atributos[i].getName().equals( "itensPagamento" ) )
          {
            // Each element must be a DadoOpcaoVetorEventoTransacao. Both registered items and
            // payment items take their details from _listaFilho, which holds only details whose
            // repetition field contains eventos or itensPagamento.
            for( int k = 0; k < _vetor.getValor().size(); k++ )
            {
                // Recebe uma DadoOpcaoVetorEventoTransacao.
                DadoOpcaoVetorEventoTransacao dovEventoTransacao = 
                    (DadoOpcaoVetorEventoTransacao)
                    _vetor.getValor().get(k);
                // Cria um DadoEventoTransacao
                DadoEventoTransacao eventoTransacao = dovEventoTransacao.getValor();
                // Se é um DadoItemRegistrado
                if (eventoTransacao instanceof DadoItemRegistrado)
                {
                    // Procura o detalhe correspondente a "004" ITRE
                    for(int l = 0;l < _listaFilho.size();l++ )
                    {
                        DetalheSDI detTemp = (DetalheSDI)_listaFilho.get(l);
                        if (detTemp.getTipo().equals("004"))
                        {
                            _lista.add( new DetalheSDI( detTemp ) );
                            break;
                        }
                    }
                }
                // Se é um DadoItemPagamento
                else if (eventoTransacao instanceof DadoItemPagamento)
                {
                    // Pega o codigo da forma de Pagamento
                    String codigoDaForma = pegaCodigoForma((DadoItemPagamento)eventoTransacao);

                    // Procura no Atributo pela forma correspondente
                    for(int l = 0;l < _listaFilho.size();l++ )
                    {
                        // Every "005" child detail is copied, not only the first, until a detail
                        // matching the form code is found. The break then ends the scan, so "005"
                        // details after that match are not copied. With a null code, all "005"
                        // details are copied and nothing else.
                        DetalheSDI detTemp = (DetalheSDI)_listaFilho.get(l);
                        if(detTemp.getTipo().equals("005"))
                        {
                            _lista.add( new DetalheSDI( detTemp ) );
                        }
                        // Procura no layout o Detalhe correspondente
                        // aos dados da Forma de Pagamento
                        if (codigoDaForma != null)
                        {
                            System.out.println("Vai mapear um " + _objetoPai.getClass().getName() );
                            System.out.println("Codigo da forma = " + codigoDaForma);
                            System.out.println("Vai testar o detalhe " + detTemp.getTipo());

                            // The form code picks one tipo: "20" gives "006G", "21" gives "006D",
                            // "22" gives "006H", "23" gives "006C", "25" gives "006F", "27" gives
                            // "006I", "2" or "7" gives "007", and "9" or "11" gives "009". Any
                            // other code adds no payment detail.
                            if(codigoDaForma.equals("20"))
                            {
                                if (detTemp.getTipo().equals("006G"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("21"))
                            {
                                if (detTemp.getTipo().equals("006D"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("22"))
                            {
                                if (detTemp.getTipo().equals("006H"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("23"))
                            {
                                if (detTemp.getTipo().equals("006C"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("25"))
                            {
                                if (detTemp.getTipo().equals("006F"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("27"))
                            {
                                if (detTemp.getTipo().equals("006I"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("2") || codigoDaForma.equals("7"))
                            {
                                // Se for Cheque
                                if (detTemp.getTipo().equals("007"))
                                {
                                    System.out.println("Vai clonar o detalhe 007");
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                            else if(codigoDaForma.equals("9") || codigoDaForma.equals("11"))
                            {
                                // Se for Cartao
                                if (detTemp.getTipo().equals("009"))
                                {
                                    _lista.add( new DetalheSDI( detTemp ) );
                                    break;
                                }
                            }
                        }
                    }
                    // Trata os filhos do DadoItemPagamento
                    _lista.addAll(clonaDetalhesRepeticao(eventoTransacao,_listaFilho,_listaNivelAcima,eventoTransacao.getClass(),_nivelDaLista + 1));
                }
            }
          }

          // Se Vetor não for _eventos_ especificado
          else
          {
            // This branch matches each element by its class name after removeNomePacote and then
            // walks it with the child list, as in clonaDetalhesRepeticao.
            if( TabelaSubclasses.temSubclasse( _tipoElementoVetor ) )
            {
              for( int k = 0; k < _vetor.getValor().size(); k++ )
              {
                String _s = _vetor.getValor().get(k).getClass().getName();
                _s = removeNomePacote( _s );
                for(int l = 0;l < _listaFilho.size();l++ )
                {
                    DetalheSDI detTemp = (DetalheSDI)_listaFilho.get(l);
                    if( ( detTemp.getCampoDeRepeticao() != null ) && ( detTemp.getCampoDeRepeticao().indexOf( _s) != -1 ) )
                    {
                        _lista.add( new DetalheSDI( detTemp ) );
                        break;
                    }
                }
                _lista.addAll( clonaDetalhesRepeticao( _vetor.getValor().get(k), _listaFilho, _listaNivelAcima, _vetor.getValor().get(k).getClass(),_nivelDaLista+1 ) );
              }
            }
            else
            {
              // As in clonaDetalhesRepeticao, detalheVetor is the first child detail, because
              // every child detail contains the field name.
              for( int k = 0; k < _vetor.getValor().size(); k++ )
              {
                  Iterator _it = _listaFilho.iterator();

                  DetalheSDI detalheVetor = null;
                  while( _it.hasNext() )
                  {
                      DetalheSDI detTemp = (DetalheSDI)_it.next();
                      if( (detTemp.getCampoDeRepeticao() != null) && (detTemp.getCampoDeRepeticao().indexOf(_atributos[i].getName()) != -1) )
                      {
                          detalheVetor = detTemp;
                          break;
                      }
                  }

                  if( detalheVetor != null )
                  {
                      _lista.add( new DetalheSDI( detalheVetor ) );
                  }

                  _lista.addAll( clonaDetalhesRepeticao( _vetor.getValor().get(k), _listaFilho, _listaNivelAcima, _vetor.getValor().get(k).getClass(),_nivelDaLista+1 ) );
              }
            }
          }
        }
        // Se o campo não é um Vetor...
        else
        {
          // A plain object field is walked one level deeper with the full candidate list.
          _lista.addAll( clonaDetalhesRepeticao(  _objetoFilho, _listaDetalhesPossiveis, _listaNivelAcima, _objetoFilho.getClass(),_nivelDaLista+1 ) );
        }
      }
    }
    // Remove a classe mapeada da lista, o DadoItemPagamento ou DadoTransacao
    // Até este nível
    hierarquiaClasses.remove(hierarquiaClasses.size()-1);

  // The class pushed at entry has been popped just before, so the stack again matches the caller's
  // path.
  return _lista;
  }

  /** Recebe um DadoRecebimento do ItemPagamento e
   * devolve o CodigoForma
   */
  private String pegaCodigoForma(DadoRecebimento recebimento)
  {
      // recebimento must be non-null, and the one caller here checks it first. A null form or key
      // gives null. Otherwise the key's value becomes decimal text, so 9 gives "9", and appending
      // "" leaves the text unchanged. Nothing is stored in the instance.
      String codigoDaForma = null;
      DadoChaveInteira dadoChIntFRec = (DadoChaveInteira)recebimento.getFormaRecebimentoAssociada();
      if (dadoChIntFRec != null)
      {
          ChaveInteira embChChInteira = (ChaveInteira)dadoChIntFRec.getValor();
          if (embChChInteira != null)
          {
              codigoDaForma=new StringBuffer(String.valueOf(embChChInteira.getValor())).append("").toString();
          }
      }
      return codigoDaForma;
  }

  /** Pega o primeiro componente(DetalheSDI) que tem o codigo da forma de pagamento
   * correspondente ao recibo
   */
  private DetalheSDI retornaDetalhe(ArrayList listaFilho, String codigoDaForma, int tipoRecebimento)
  {
      // Procura no layout o Detalhe correspondente
      // aos dados da Forma de Pagamento
      DetalheSDI retorno = null;
      // Returns a new copy of the first detail that fits the code group, or null for a null code,
      // a code outside the groups below, or no matching detail. Codes "25" and "31" to "38" take
      // the first "006" detail whatever tipoRecebimento is. Codes "2" and "7" take a "007" detail,
      // and "9" and "11" a "009" detail, whose repetition field contains "Vista", "entrada" or
      // "Prazo" for A_VISTA, ENTRADA or A_PRAZO. The search is case-sensitive.
      if (codigoDaForma == null)
          return retorno;
      Iterator it = listaFilho.iterator();
      while(it.hasNext())
      {
          DetalheSDI detAtrib = (DetalheSDI)it.next();
          // Each "007" or "009" detail reached for a cheque or card code needs a non-null
          // repetition field. Example: code "11" with ENTRADA skips a "009" detail whose
          // repetition field contains only "Vista" and returns the first whose field contains
          // "entrada".
          if(codigoDaForma.equals("25") || codigoDaForma.equals("31") || 
             codigoDaForma.equals("32") || codigoDaForma.equals("33") || 
             codigoDaForma.equals("34") || codigoDaForma.equals("35") || 
             codigoDaForma.equals("36") || codigoDaForma.equals("37") || 
             codigoDaForma.equals("38"))
          {
              // Se for recebimento com dados genéricos
              if (detAtrib.getTipo().equals("006"))
              {
                  retorno = new DetalheSDI(detAtrib);
                  break;
              }
          }
          else if(codigoDaForma.equals("2") || codigoDaForma.equals("7"))
          {
              // Se for Cheque
              if (detAtrib.getTipo().equals("007"))
              {
                  // Se for a Vista
                  if ((tipoRecebimento == A_VISTA)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("Vista")!=-1))
                  {
                      System.out.println("AVista!!!");
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
                      // Se for Entrada
                  else if ((tipoRecebimento == ENTRADA)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("entrada")!=-1))
                  {
                      System.out.println("Entrada!!!");
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
                      // Se for A Prazo
                  else if ((tipoRecebimento == A_PRAZO)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("Prazo")!=-1))
                  {
                      System.out.println("APrazo!!!");
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
              }
          }
          else if(codigoDaForma.equals("9") || codigoDaForma.equals("11"))
          {
              // Se for Cartao
              if (detAtrib.getTipo().equals("009"))
              {
                  // Se for a Vista
                  if ((tipoRecebimento == A_VISTA)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("Vista")!=-1))
                  {
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
                      // Se for Entrada
                  else if ((tipoRecebimento == ENTRADA)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("entrada")!=-1))
                  {
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
                      // Se for A Prazo
                  else if ((tipoRecebimento == A_PRAZO)&&
                      (detAtrib.getCampoDeRepeticao().indexOf("Prazo")!=-1))
                  {
                      retorno = new DetalheSDI(detAtrib);
                      break;
                  }
              }
          }
      }

      // Callers copy the returned detail again before adding it, so the list they build never
      // holds the layout's own instances.
      return retorno;
  }

    // codigo para recebimento a vista
      private static final int A_VISTA = 0;
    // codigo para recebimento a prazo
      private static final int A_PRAZO = 1;
    // codigo para recebimento a Entrada
      private static final int ENTRADA = 2;
    // Codigo para os Dados Genericos
      private static final String RECEB_GENERICO = "006";
    // Codigo para os dados de Cheque
      private static final String RECEB_CHEQUE = "007";
    // Codigo para os dados de TEF
      private static final String RECEB_CARTAO = "009";

    // ------ Controle da quantidade de repetições para os Dados Genericos
    // em ItemPagamento
      private int qtdDadosGenericos=0;
      /**
       * Holds the count set by pegaCodigoForma or by the cloning loops. It is reset to 0 after the
       * "016" copies are made and at the end of avaliaDetalhe.
       */
      private int getQtdDadosGenericos()
      {
          return qtdDadosGenericos;
      }
      /**
       * Returns the size of the generic data vector for a DadoRecebimentoGenerico. It returns 0
       * for null, for any other receipt type, or when the data or its vector is missing. Example:
       * a generic receipt whose data vector holds 3 entries gives 3, which leads to three "016"
       * copies.
       */
      private int pegaQtdDadosGenericos(DadoDadosRecebimento dadosRec)
      {
          int retorno = 0;
          // Verifica qual tipo de recebimento
          if (dadosRec instanceof DadoRecebimentoGenerico)
          {
              DadoRecebimentoGenerico dadosGen = (DadoRecebimentoGenerico)dadosRec;
              if ((dadosGen != null) && 
                  (dadosGen.getDados() != null) &&
                  (dadosGen.getDados().getValor() != null))
              {
                  retorno = dadosGen.getDados().getValor().size();
              }
          }
          return retorno;
      }
    // Seta a quantidade de recebimentos genericos
      private void setQtdDadosGenericos(int qtdDadosGenericos)
      {
          // Each call replaces the count outright; counts from different receipts are never added
          // together.
          this.qtdDadosGenericos = qtdDadosGenericos;
      }
}
