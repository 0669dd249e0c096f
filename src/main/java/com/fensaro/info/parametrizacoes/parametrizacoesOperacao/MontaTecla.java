/*
 * Turns key records (DadosTecla) into Tecla objects and passes them to a CadastroTecla, which
 * covers the include, update, query and delete operations of IntManutencaoDados. inclui goes
 * through monta, which builds a new Tecla from the data alone. atualiza goes through altera, which
 * loads the stored Tecla by its code and applies the supplied changes. Both resolve each
 * state/macro-operation pair of the flow in two steps: first the Estado in the CadastroEstadosPDV,
 * then the EstadoMacroOperacao in the CadastroEstadosMacroOperacoes. Most checked errors from
 * these lookups and setters are rethrown as ExcecaoDadoInvalido with the original code, and
 * consulta and exclui need only the key built by getChave.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontaTecla implements IntManutencaoDados
{
  /**
   * Store of Tecla objects keyed by a ChaveString of the key code; altera reads from it, and
   * atualiza, consulta, exclui and inclui write to it or query it.
   */
  private CadastroTecla 				cadastroTecla;
  /**
   * Resolves the state name of each flow entry to an Estado before the pair key is built.
   */
  private CadastroEstadosPDV 			cadastroEstado;
  /**
   * Resolves a ChaveEstadoMacroOperacao to the registered EstadoMacroOperacao that is placed in a
   * key's flow set.
   */
  private CadastroEstadosMacroOperacoes		cadastroEstadoMacroOperacao;
  //Constantes --------------------------------------------------------
  private static final String CODIGO_INVALIDO = "RE03";

  //------------------------------------------------------------------

  public MontaTecla(CadastroTecla cadTecla, CadastroEstadosPDV cadEstado,CadastroEstadosMacroOperacoes cadMacro)
  {
    cadastroTecla 			= cadTecla;
    cadastroEstado			= cadEstado;
    cadastroEstadoMacroOperacao	= cadMacro;
  }

  /**
   * Aplica as alteracoes dos dados sobre a tecla cadastrada e a retorna.
   */
  public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
          throws
            ExcecaoErroCAD,
            ExcecaoDadoInvalido,
            ExcecaoObjetoInexistente
  {
    CSIDebug.println("MontaTecla :: altera -> cheguei");
    DadosTecla dado = (DadosTecla)dadosGerais;
    Tecla tecla = null;
    Data dataInicioValidade = null;
    String codTecla = null;
    // The start-of-validity date is checked before anything else, so a record without it fails
    // with PAPO05 even when its code is also missing.
    if (dadosGerais.getDataInicioValidade() == null ||
        dadosGerais.getDataInicioValidade().getValor() == null)
    {
      throw new ExcecaoDadoInvalido
        ("PAPO05", null, "Data de início de validade nula.");
    }
    dataInicioValidade = dadosGerais.getDataInicioValidade().getValor();
    if (dado == null || dado.getCodigo() == null )
    {
      CSIDebug.println("MontaTecla :: altera -> Excecao Codigo invalido");
      throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);
    }
    
    codTecla = dado.getCodigo().getValor();
    CSIDebug.println
      ("MontaTecla :: altera -> codigo da tecla = " + codTecla);

    try
    {
      CSIDebug.println("MontaTecla :: altera -> Vou buscar tecla");
      // ExcecaoObjetoInexistente is not among the catches below, so it leaves altera as declared
      // rather than being turned into ExcecaoDadoInvalido.
      tecla = (Tecla)cadastroTecla.busca(new ChaveString(codTecla));
      CSIDebug.println("MontaTecla :: altera -> Vou buscar tecla OK");

      // Rejects with PAPO06 a start date later than the stored one: a supplied date one day after
      // the stored date fails, while the same day or an earlier one passes. altera never writes
      // the supplied start date to the key.
      if (dadosGerais.getDataInicioValidade().getValor().
              depois(tecla.getDataInicioValidade()))
      {
        throw new ExcecaoDadoInvalido("PAPO06");
      }

      // The version comparison runs only when checaVersao is true, and a mismatch is reported as
      // an ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido.
      if (checaVersao &&
          (tecla.getNumeroVersao() != dadosGerais.getNumeroVersao()))
      {
        CSIDebug.println("MontaTecla :: altera -> ExcecaoVersaoIncorreta");
        throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
      }

      CSIDebug.println("MontaTecla :: altera -> Atualizar descricao");

      CSIDebug.println("MontaTecla :: altera -> dado.getDescricao != NULL = " +
              (dado.getDescricao () != null));
      if (dado.getDescricao () != null)
      {
        CSIDebug.println("MontaTecla :: altera -> dado.getDescricao.getValor != NULL = " +
              (dado.getDescricao().getValor () != null));
        CSIDebug.println("MontaTecla :: altera -> dado.getAltera = " +
                        ((Dado)dado.getDescricao()).getAltera ());
      }

      // The description changes only when its Dado is flagged as altered and holds a value;
      // otherwise the stored description stays. A value that is blank after trim, such as "  ",
      // fails with PAPO03.
      if (dado.getDescricao () != null &&
          dado.getDescricao().getValor () != null &&
          ((Dado)dado.getDescricao()).getAltera ())
      {
        if(dado.getDescricao().getValor().trim().equals(""))
        {
          CSIDebug.println("MontaTecla :: altera -> Atualizar descricao ExcecaoDadoInvalido");
          throw new ExcecaoDadoInvalido("PAPO03");
        }
        CSIDebug.println("MontaTecla :: altera -> Vou Setar descricao");
        tecla.setDescricao (dado.getDescricao().getValor());
        CSIDebug.println("MontaTecla :: altera -> Vou Setar descricao OK");
      }

      CSIDebug.println("MontaTecla :: altera -> Atualizar descricao OK");

      CSIDebug.println("MontaTecla :: altera -> Atualizar periferico");
      // The peripheral type is copied on every call, changed or not; an ExcecaoTipoInvalido from
      // setTipo is mapped by the first catch below.
      tecla.setTipo (dado.getTipoPeriferico().getValor());
      CSIDebug.println("MontaTecla :: altera -> Atualizar periferico OK");

      CSIDebug.println("MontaTecla :: altera -> Atualizar fluxo estado");

      EstadoMacroOperacao estadoMacro    = null;
      Estado 		estadoAtual      = null;
      ChaveEstadoMacroOperacao chave     = null;
      String 		macroOperacao    = null;
      DadoOpcaoVetorEstadoMacroOperacao dadoVetor = null;
      // The edits below are applied to this set, and altera makes no setFluxoEstado call
      // afterwards.
      ConjuntoEstadoMacroOperacao conjunto = tecla.getFluxoEstado();
      
      Vector dadoFluxo = dado.getFluxoEstado().getValor();

      for(int i = 0; i< dadoFluxo.size(); i++)
      {
        dadoVetor = (DadoOpcaoVetorEstadoMacroOperacao)dadoFluxo.elementAt(i);
        CSIDebug.println
          ("MontaTecla :: altera -> dadoVetor = " + 
           dadoVetor.getEstadoAtual().getValor() + "/" +
           dadoVetor.getMacroOperacao().getValor());
        String tipoOperacao = ((DadoOpcaoVetorGeral)dadoVetor).getTipoOperacao();
        CSIDebug.println
          ("MontaTecla :: altera -> tipoOperacao = " + 
           ((DadoOpcaoVetorGeral)dadoVetor). getTipoOperacao ());

        // Entries with a null operation type are left alone and trigger no lookups. Any non-null
        // type still costs the Estado lookup, but only "exclusao", "inclusao" and "alteracao"
        // change the set.
        if (tipoOperacao != null)
        {
          estadoAtual = (Estado)cadastroEstado.busca
            ( new ChaveString (dadoVetor.getEstadoAtual().getValor()));
          CSIDebug.println
            ("MontaTecla :: altera -> estadoAtual = " + 
             estadoAtual.getEstado ());
          macroOperacao = dadoVetor.getMacroOperacao().getValor();
          CSIDebug.println
            ("MontaTecla :: altera -> macroOperacao = " + 
             macroOperacao);
          chave = new ChaveEstadoMacroOperacao(estadoAtual, macroOperacao);
          // Removal runs before insertion, so "alteracao" deletes the pair and then includes it
          // again from the store, while "exclusao" and "inclusao" each do only one half.
          if(((DadoOpcaoVetorGeral)dadoVetor).getTipoOperacao().equals("exclusao") ||
             ((DadoOpcaoVetorGeral)dadoVetor).getTipoOperacao().equals("alteracao"))
          {
            CSIDebug.println("MontaTecla :: altera -> vou deletar");
            conjunto.deleta(chave);
            CSIDebug.println("MontaTecla :: altera -> vou deletar OK");
          }
          if(((DadoOpcaoVetorGeral)dadoVetor).getTipoOperacao().equals("inclusao") ||
             ((DadoOpcaoVetorGeral)dadoVetor).getTipoOperacao().equals("alteracao"))
          {
            CSIDebug.println("MontaTecla :: altera -> vou buscar estadoMacro");
            // The pair must be registered in cadastroEstadoMacroOperacao; the registered object,
            // not the key, is what goes into the set.
            estadoMacro = cadastroEstadoMacroOperacao.busca(chave);
            CSIDebug.println("MontaTecla :: altera -> vou buscar estadoMacro OK");
            
            CSIDebug.println
              ("MontaTecla :: altera -> vou buscar estadoMacro = " +
               estadoMacro.getEstadoAtual().getEstado() + "/" +
               ((Eventos)estadoMacro.getMacroOperacao()).getChaveString());
            
            CSIDebug.println("MontaTecla :: altera -> vou incluir");
            conjunto.inclui(estadoMacro);
            CSIDebug.println("MontaTecla :: altera -> vou incluir OK");
          }
        }
      }

      CSIDebug.println("MontaTecla :: altera -> FLUXO");
      // This loop only writes the resulting flow to the debug output and changes nothing.
      Enumeration elementos = conjunto.elementos();
      while (elementos.hasMoreElements())
      {
        EstadoMacroOperacao estado = (EstadoMacroOperacao)elementos.nextElement();
        CSIDebug.println
          ("ESTADO = " + 
           estado.getEstadoAtual().getEstado() + 
           " MACRO = " +
           ((Eventos)estado.getMacroOperacao()).getChaveString());
      }
	  
      CSIDebug.println("MontaTecla :: altera -> Atualizar fluxo estado OK");
      // The last-change date is copied only when supplied; otherwise the key keeps its current
      // value.
      if (dadosGerais.getDataUltimaAlteracao() != null)
      {
         tecla.setDataUltimaAlteracao(dadosGerais.getDataUltimaAlteracao().getValor());
      }

    }//try
    catch (ExcecaoTipoInvalido eti)
    {
      CSIDebug.println("MontaTecla :: altera -> ExcecaoDadoInvalido");
      	throw new ExcecaoDadoInvalido(eti.getCodigo());
    }
    catch (ExcecaoEstadoComponenteInvalido eeci)
    {
      CSIDebug.println("MontaTecla :: altera -> ExcecaoEstadoComponenteInvalido");
      throw new ExcecaoDadoInvalido(eeci.getCodigo());
    }
    catch (ExcecaoEventoInvalido eevi)
    {
      CSIDebug.println("MontaTecla :: altera -> EventoInvalido");
      throw new ExcecaoDadoInvalido(eevi.getCodigo());
    }
    catch (ExcecaoObjetoJaExistente eoje)
    {
      CSIDebug.println("MontaTecla :: altera -> ExcecaoObjetoJaExistente");
      throw new ExcecaoDadoInvalido(eoje.getCodigo());
    }
    catch (ExcecaoDataInvalida edi)
    {
      CSIDebug.println("MontaTecla :: altera -> ExcecaoDataInvalida");
      throw new ExcecaoDadoInvalido(edi.getCodigo());
    }

    CSIDebug.println("MontaTecla :: altera -> vou sair");
    return tecla;
  }//altera

  /**
   * Atualiza os atributos e estados de uma determinada tecla.
   */
  public void atualiza(DadosGerais dadosGerais, boolean checaVersao)
          throws
             ExcecaoObjetoInexistente,
             ExcecaoErroCAD,
             ExcecaoDadoInvalido
  {
    CSIDebug.println("MontaTecla :: atualiza -> Cheguei");
    // This type check gives TG40 for null or foreign data before the cast in altera, which would
    // otherwise throw ClassCastException.
    if (!(dadosGerais instanceof DadosTecla))
     {
      CSIDebug.println("MontaTecla :: atualiza -> ExcecaoDadoInvalido");
      throw new ExcecaoDadoInvalido( "TG40", "DadosTecla", null, null);
     }
    CSIDebug.println("MontaTecla :: atualiza -> chama altera");
    // altera only applies the changes to the loaded object; cadastroTecla.atualiza is the step
    // that stores them, so it must come after a successful altera.
    Tecla tecla = (Tecla)altera(dadosGerais,checaVersao);
    CSIDebug.println("MontaTecla :: atualiza -> chama OK");
    cadastroTecla.atualiza(tecla);
    CSIDebug.println("MontaTecla :: atualiza -> cadastro Teclas atualiza OK");
  }//atualiza

  /**
   * Consulta a existencia de uma tecla no sistema.
   */
  public boolean consulta(DadosGerais dado)
          throws
                ExcecaoErroCAD,
                ExcecaoDadoInvalido
  {
    CSIDebug.println("MontaTecla :: consulta -> Cheguei");
    if (!(dado instanceof DadosTecla))
     {
      CSIDebug.println("MontaTecla :: consulta -> ExcecaoDadoInvalido");
      throw new ExcecaoDadoInvalido( "TG40", "DadosTecla", null, null);
     }
    CSIDebug.println("MontaTecla :: consulta -> getChave");
    // getChave repeats the type check and throws TG35 when the code is missing, so the store is
    // only queried with a non-null code.
    ChaveString chaveTecla = (ChaveString)getChave(dado);
    CSIDebug.println("MontaTecla :: consulta -> getChave OK");
    boolean retorno = cadastroTecla.consulta(chaveTecla);
    CSIDebug.println("MontaTecla :: consulta -> consulta OK ,  vou retornar");
    return retorno;
  }//consulta

  /**
   * Exclui a tecla do CadastroTecla.
   */
  public void exclui(DadosGerais dado)
          throws
                ExcecaoIntegridadeReferencial,
                ExcecaoErroCAD,
                ExcecaoObjetoInexistente,
                ExcecaoDadoInvalido
  {
    CSIDebug.println("MontaTecla :: exclui -> cheguei");
    if (!(dado instanceof DadosTecla))
     {
      CSIDebug.println("MontaTecla :: consulta -> ExcecaoDadoInvalido");
      throw new ExcecaoDadoInvalido( "TG40", "DadosTecla", null, null);
     }
    CSIDebug.println("MontaTecla :: consulta -> getChave");
    ChaveString chaveTecla = (ChaveString)getChave(dado);
    CSIDebug.println("MontaTecla :: consulta -> getChave OK");
    // Deletion goes by key alone; ExcecaoIntegridadeReferencial and ExcecaoObjetoInexistente from
    // the store pass through as declared.
    cadastroTecla.exclui(chaveTecla);

  }//exclui

  /**
   * Retorna a chave da tecla.
   */
  public Chave getChave(DadosGerais dado)
          throws
                  ExcecaoDadoInvalido
  {
    ChaveString retorno = null;
    CSIDebug.println("MontaTecla :: getChave -> cheguei");
    if (!(dado instanceof DadosTecla))
      {
        CSIDebug.println("MontaTecla :: getChave -> ExcecaoDadoInvalido");
        throw new ExcecaoDadoInvalido( "TG40", "DadosTecla", null, null);
      }

    CSIDebug.println("MontaTecla :: getChave -> vou buscar a chave");
    // Both the code Dado and its value must be present; if either is missing the call fails with
    // TG35.
    if(((DadosTecla)dado).getCodigo() != null && ((DadosTecla)dado).getCodigo().getValor() != null)
       retorno = new ChaveString(((DadosTecla)dado).getCodigo().getValor());
    else
       throw new ExcecaoDadoInvalido("TG35");
    CSIDebug.println("MontaTecla :: getChave -> vou buscar a chave OK");

    CSIDebug.println("MontaTecla :: getChave -> vou sair");

    return retorno;
  }//getChave

  /**
   * Inclui a tecla no CadastroTecla.
   */
  public void inclui(DadosGerais dado)
          throws
                ExcecaoErroCAD,
                ExcecaoDadoInvalido,
                ExcecaoObjetoJaExistente
  {
    CSIDebug.println("MontaTecla :: inclui -> cheguei");
    if (!(dado instanceof DadosTecla))
     {
      CSIDebug.println("MontaTecla :: inclui -> exceacoDadoInvalido");
      throw new ExcecaoDadoInvalido( "TG40", "DadosTecla", null, null);
     }
    CSIDebug.println("MontaTecla :: inclui -> chama inclui");
    // An ExcecaoObjetoJaExistente raised by the store passes through unchanged, while the same
    // exception raised inside monta becomes ExcecaoDadoInvalido.
    cadastroTecla.inclui((Tecla)monta(dado));
    CSIDebug.println("MontaTecla :: inclui -> chama inclui OK, vou sair");
  }//inclui



  public static void main(String[] args)
  { }//main

  /*
    * Monta o objeto do tipo Tecla
    */
  public ObjetoCadastro monta(DadosGerais dadosTecla)
          throws
            ExcecaoDadoInvalido,
            ExcecaoErroCAD
  {
    CSIDebug.println("MontaTecla :: monta -> Cheguei");
    ChaveEstadoMacroOperacao chave    = null;
    EstadoMacroOperacao      estadoMacro    = null;
    Estado                   estadoAtual      = null;
    String                   macroOperacao    = null;
    Data dataInicioValidade = null;
    DadosTecla dados = (DadosTecla)dadosTecla;

    // New object: no stored key is read, so every field comes from the data.
    Tecla tecla = new Tecla();

    // Same date rule as in altera, but the error code is PAPO07.
    if (dadosTecla.getDataInicioValidade() == null ||
        dadosTecla.getDataInicioValidade().getValor() == null)
    {
      throw new ExcecaoDadoInvalido
        ("PAPO07", null, "Data de início de validade nula.");
    }
    dataInicioValidade = dadosTecla.getDataInicioValidade().getValor();

    if (dados == null ||
        dados.getCodigo() == null ||
        dados.getCodigo().getValor() == null)
    {
      throw new ExcecaoDadoInvalido (CODIGO_INVALIDO);
    }
    tecla.setCodigo(dados.getCodigo().getValor());

      if(dados.getDescricao () != null)
      {
        CSIDebug.println("MontaTecla :: monta -> dado.getDescricao.getValor != NULL = " +
              (dados.getDescricao ().getValor() != null));
        CSIDebug.println("MontaTecla :: monta -> dado.getAltera = " +
                        ((Dado)dados.getDescricao()).getAltera());
      }

        // Copies the description when it is flagged as altered; a value that is blank after trim
        // gives PAPO03.
        if(dados.getDescricao () != null &&
          dados.getDescricao().getValor () != null &&
          ((Dado)dados.getDescricao()).getAltera())
        {
          if(dados.getDescricao().getValor().trim().equals(""))
             throw new ExcecaoDadoInvalido("PAPO03");
           tecla.setDescricao(dados.getDescricao().getValor());
        }

        // The description is mandatory here: a missing Dado or null value gives PAPO03. A non-null
        // value that is not flagged as altered passes this check but was not copied above.
        if(dados.getDescricao () == null ||
           dados.getDescricao ().getValor () == null)
            throw new ExcecaoDadoInvalido("PAPO03");


        // A rejected peripheral type becomes an ExcecaoDadoInvalido with no error code, unlike the
        // other mappings.
        try
        {
          tecla.setTipo(dados.getTipoPeriferico().getValor());
        }
        catch(ExcecaoTipoInvalido invalido)
        {
          throw new ExcecaoDadoInvalido();
        }

	try
        {
          ConjuntoEstadoMacroOperacao conjunto = new ConjuntoEstadoMacroOperacao();
          // Unlike altera, monta writes the supplied start date to the key.
          tecla.setDataInicioValidade(dataInicioValidade);
          
          Vector dadoFluxo = dados.getFluxoEstado().getValor();

          // Every entry is included whatever its operation type, so the flow is built exactly as
          // listed. An ExcecaoObjetoInexistente from either lookup is converted by the catches
          // below.
          for(int i = 0; i < dadoFluxo.size(); i++)
          {
            DadoOpcaoVetorEstadoMacroOperacao dadoVetor = 
	      (DadoOpcaoVetorEstadoMacroOperacao)dadoFluxo.elementAt(i);

            estadoAtual = (Estado)cadastroEstado.busca
               ( new ChaveString (dadoVetor.getEstadoAtual().getValor()));

            macroOperacao = dadoVetor.getMacroOperacao().getValor();

            chave = new ChaveEstadoMacroOperacao(estadoAtual, macroOperacao);

            estadoMacro = cadastroEstadoMacroOperacao.busca(chave);

            conjunto.inclui(estadoMacro);

          }
          
          CSIDebug.println("MontaTecla :: monta -> atualiza fluxoEstado OK");
          // The set is attached only after every entry has been resolved and included, so a
          // failure returns no key at all.
          tecla.setFluxoEstado(conjunto);
          CSIDebug.println("MontaTecla :: monta -> Fluxo Estado OK");

          if (dadosTecla.getDataUltimaAlteracao() != null)
          {
             tecla.setDataUltimaAlteracao(dadosTecla.getDataUltimaAlteracao().getValor());
          }

          return tecla;
        }

	  catch (ExcecaoEstadoComponenteInvalido eeci)
	  {
        CSIDebug.println("MontaTecla :: monta -> ExcecaoEstadoComponenteInvalido");
		throw new ExcecaoDadoInvalido(eeci.getCodigo());
	  }
	  catch (ExcecaoEventoInvalido eevi)
	  {
        CSIDebug.println("MontaTecla :: monta -> ExcecaoEventoInvalido");
		throw new ExcecaoDadoInvalido(eevi.getCodigo());
	  }
	  catch (ExcecaoObjetoJaExistente eoje)
	  {
        CSIDebug.println("MontaTecla :: monta -> ExcecaoObjetoJaExistente");
		throw new ExcecaoDadoInvalido(eoje.getCodigo());
	  }
	  catch (ExcecaoObjetoInexistente eoi)
	  {
        CSIDebug.println("MontaTecla :: monta -> ExcecaoObjetoInexistente");
		throw new ExcecaoDadoInvalido(eoi.getCodigo());
	  }
	  catch (ExcecaoDataInvalida edi)
	  {
        CSIDebug.println("MontaTecla :: monta -> ExcecaoDataInvalida");
		throw new ExcecaoDadoInvalido(edi.getCodigo());
	  }
  }//monta

  /**
   * Obtem os bancos utilizados pela operacao informada.
   */
  public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dado)
                                                   throws ExcecaoParametroInvalido
  {
    TipoTransacaoBanco[] retorno = null;

    // The result depends only on operacao: 1, 2 and 3 give one TipoTransacaoBanco(107, 7); 4,
    // 1005, 1006 and 1007 give one TipoTransacaoBanco(107, 6). Each call returns a new one-element
    // array.
    switch(operacao)
    {
      case 1 :
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 7);
        break;
      }
      case 2:
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 7);
        break;
      }
      case 3:
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 7);
        break;
      }
      case 4 :
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 6);
        break;
      }
      case 1005:
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 6);
        break;
      }
      case 1006:
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 6);
        break;
      }
      case 1007:
      {
        retorno = new TipoTransacaoBanco [1];
        retorno [0] = new TipoTransacaoBanco (107, 6);
        break;
      }
      // Any other value, for example operacao 5 or 0, ends here with ExcecaoParametroInvalido.
      default : throw new ExcecaoParametroInvalido();
    }
    return retorno;
  }//getBancosUtilizados


} //class MontaTecla
