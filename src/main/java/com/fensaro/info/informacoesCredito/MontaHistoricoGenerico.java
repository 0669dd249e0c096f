/*
 * Turns DadosHistoricoGenerico request data into HistoricoGenerico records and runs create,
 * update, query and delete against a CadastroHistoricosGenericos, always keyed by the client id
 * wrapped in a ChaveInteira. monta checks the required fields, checks the chosen FormasRecebimento
 * against the start date and builds a new record, which inclui then hands to the cadastro. altera
 * fetches the stored record, applies only the fields whose holders are flagged for change and
 * returns it without saving; atualiza chains altera with cadHist.atualiza. Both monta and altera
 * turn receipt entries into RecebimentoGenerico objects through montaRecebimentoGenerico, and
 * getBancosUtilizados maps an operation code to a fixed array of TipoTransacaoBanco.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontaHistoricoGenerico implements IntManutencaoDados
{
  /**
   * Store for historicos, keyed by client id; busca, consulta, inclui, atualiza and exclui in this
   * class all go through it.
   */
  private CadastroHistoricosGenericos cadHist;
  /**
   * Used only to look up the FormasRecebimento named by an idForma, so its start date can be
   * compared with the historico start date before the form is accepted.
   */
  private CadastroFormasRecebimento cadFormas;

  /**
   * Message codes carried by the thrown exceptions; each one names the check that failed, e.g.
   * monta throws HIST_GEN_03 when the request has no passage limit holder.
   */
  private static final String MSG_ERRO_FALTA_ID_CLIENTE               = "HIST_GEN_01";
  private static final String MSG_ERRO_FALTA_ID_FORMA                 = "HIST_GEN_02";
  private static final String MSG_ERRO_FALTA_LIM_PASSAGENS            = "HIST_GEN_03";
  private static final String MSG_ERRO_FALTA_LIM_VALOR                = "HIST_GEN_04";
  private static final String MSG_ERRO_HIST_INEXISTENTE               = "HIST_GEN_05";
  private static final String MSG_INCLUSAO_NAO_REALIZADA              = "HIST_GEN_06";
  private static final String MSG_ALTERACAO_NAO_REALIZADA             = "HIST_GEN_07";
  private static final String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA    = "HIST_GEN_08";
  private static final String MSG_ERRO_VERSAO_INCORRETA               = "HIST_GEN_09";
  private static final String MSG_FORMA_AINDA_NAO_LIBERADA            = "HIST_GEN_10";


  /**
   * Private, so the only way to build an instance is the two-argument constructor that supplies
   * both cadastros.
   */
  private MontaHistoricoGenerico()
  {
  }

  /**
   * altera and monta use both references with no null check, so callers must pass both cadastros.
   */
  public MontaHistoricoGenerico(CadastroHistoricosGenericos novoCad, CadastroFormasRecebimento cadForm)
  {
    cadHist = novoCad;
    cadFormas = cadForm;
  }

  /**
   * Busca o historico generico do cliente e aplica as alteracoes contidas em dado,
   * executando as validacoes necessarias.
   *
   * @param dado dados de um historico generico e dados de recebimentos.
   *
   * @return retorna o objeto alterado.
   */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                        ExcecaoDadoInvalido,
                                                        ExcecaoObjetoInexistente
  {
    int idCliente = 0;
    DadosHistoricoGenerico dadosHist = null;
    HistoricoGenerico historico = null;
    Data dataInicioValidade = null;
    // Any request type other than DadosHistoricoGenerico ends in a bare ExcecaoDadoInvalido from
    // the final else branch.
    if (dado instanceof DadosHistoricoGenerico)
    {
      dadosHist = (DadosHistoricoGenerico)dado;
      CSIDebug.println("MontaHistoricoGenerico::altera()=====>peguei dadosHistoricoGenerico.");
      if (dadosHist.getIdCliente() != null)
      {
        idCliente = dadosHist.getIdCliente().getValor();
        CSIDebug.println("MontaHistoricoGenerico::altera()=====>peguei IDCliente do historico generico: "+idCliente);

        // The start date is mandatory for a change; without it the request fails with HIST_GEN_07
        // and a readable message, before any lookup.
        if (dadosHist.getDataInicioValidade() != null &&
           dadosHist.getDataInicioValidade().getValor() != null)
        {
          dataInicioValidade = dadosHist.getDataInicioValidade().getValor();
          
	      CSIDebug.println("**MontaHistoricoGenerico::altera->DADO_DATA_INI="+dataInicioValidade);

          // VALIDA SE EXISTE HISTORICO GENERICO CADASTRADO PARA O CLIENTE
          try
          {
            CSIDebug.println("MontaHistoricoGenerico::altera()=====>vou buscar HistoricoGenerico....");

            // A missing record is rethrown under HIST_GEN_05, replacing whatever code the cadastro
            // used.
            historico = (HistoricoGenerico) cadHist.busca(new ChaveInteira(idCliente));

            CSIDebug.println("MontaHistoricoGenerico::altera()=====>busquei HistoricoGenerico com sucesso!");

          }//end try
          catch (ExcecaoObjetoInexistente ex2)
          {
           throw new ExcecaoObjetoInexistente(MSG_ERRO_HIST_INEXISTENTE);
          }

	      CSIDebug.println("**MontaHistoricoGenerico::altera->OBJ_DATA_INI="+historico.getDataInicioValidade());

          // If depoisSemHora reports the requested start date as later than the stored one, the
          // whole change is refused with HIST_GEN_08 and nothing is applied.
          if (dataInicioValidade.depoisSemHora(historico.getDataInicioValidade()))
            throw new ExcecaoDadoInvalido(MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA);

          // validando o controle de versao
          if((((DadosGerais)dadosHist).getNumeroVersao() == historico.getNumeroVersao() && checaVersao) ||
             (checaVersao == false))
          {
          
            //Operacao de alteracao
            if (dadosHist.getIdFormaRecebimento() != null)
              if (dadosHist.getIdFormaRecebimento().getAltera())
              {
                CSIDebug.println("MontaHistoricoGenerico::altera()=====>alterando o id da forma do recebimento");
                try
                {
                  // The new form must exist and pass the same start-date test that monta applies;
                  // only then is the id stored on the historico.
                  int idForma = dadosHist.getIdFormaRecebimento().getValor();
                  FormasRecebimento fr = (FormasRecebimento) cadFormas.busca(new ChaveInteira(idForma));
                  fr = (FormasRecebimento)ObjetoClonavel.clone(fr);
                  // Verificar se a data de inicio de validade desta historico eh maior que a data
                  // de inicio de validade da nova forma a ser escolhida.
                  if(fr.getDataInicioValidade() != null)
                    if(dataInicioValidade.depoisSemHora(fr.getDataInicioValidade()))
                    {
                      // Raised when the historico start date, by depoisSemHora, is later than the
                      // form's start date; a form with no start date always passes.
                      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(MSG_FORMA_AINDA_NAO_LIBERADA);
                    }
                  
                  historico.setIdFormaRecebimento(idForma);
                }
                catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoi)
                {
                  // A missing form becomes ExcecaoDadoInvalido carrying the lookup's own code, so
                  // callers see a data error rather than a missing object.
                  throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(eoi.getCodigo());
                }
              }

            // The passage limit is copied whenever its holder is flagged; unlike the monetary
            // fields below, its value is not checked for null.
            if (dadosHist.getLimiteNumeroPassagens() != null)
              if (dadosHist.getLimiteNumeroPassagens().getAltera())
              {
                CSIDebug.println("MontaHistoricoGenerico::altera()=====>alterando o limite do numero de passaagens");
                historico.setLimitePassagens(dadosHist.getLimiteNumeroPassagens().getValor());
              }

            // For both monetary fields the holder must be flagged and hold a non-null value;
            // otherwise the stored amount is kept.
            if (dadosHist.getLimiteValorAcumulado() != null)
              if (dadosHist.getLimiteValorAcumulado().getAltera())
                if (dadosHist.getLimiteValorAcumulado().getValor() != null){
                  CSIDebug.println("MontaHistoricoGenerico::altera()=====>alterando o limite do valor acumulado");
                  historico.setLimiteValorAcumulado(dadosHist.getLimiteValorAcumulado().getValor());
                }

            if(dadosHist.getRecebimentos() != null)
            {
              //alterando os recebimentos
              if(dadosHist.getRecebimentos().getAltera() &&
                 dadosHist.getRecebimentos().getValor() != null)
              {
                // Edits act directly on the set held by the fetched historico, so they take effect
                // only when that object is saved.
                ConjuntoHistoricoRecebimentoGenerico conj = historico.getConjuntoRecebimentos();
                DadoOpcaoVetorRecebimentoGenerico dadoOV;
                Enumeration enumeration =
                  dadosHist.getRecebimentos().getValor().elements();
                while (enumeration.hasMoreElements())
                {
                  dadoOV = (DadoOpcaoVetorRecebimentoGenerico) enumeration.nextElement();
                  if(dadoOV.getValor() != null)
                  {
                    // Each entry is handled by its operation string: "exclusao" removes the
                    // receipt whose code matches, and a code not in the set is silently ignored;
                    // strings other than "exclusao" and "inclusao" do nothing.
                    if (((DadoOpcaoVetorGeral)dadoOV).getTipoOperacao().equals("exclusao"))
                    {
                      try
                      {
                        conj.deleta(new ChaveInteira(
                          ((com.fensaro.info.recebimentos.DadoDadosRecebimento)dadoOV.getValor()).getCodigo().getValor()));
                      } catch(ExcecaoObjetoInexistente o_ex){}
                    }
                    // "inclusao" builds the receipt with montaRecebimentoGenerico and adds it; a
                    // duplicate is silently skipped rather than failing the change.
                    if (((DadoOpcaoVetorGeral)dadoOV).getTipoOperacao().equals("inclusao"))
                    {
                      try
                      {
                        RecebimentoGenerico rc = new RecebimentoGenerico(
                          ((com.fensaro.info.recebimentos.DadoDadosRecebimento)dadoOV.getValor()).getValor().getValor());
                        rc = montaRecebimentoGenerico(dadoOV.getValor());
                        conj.inclui(rc);
                      } catch(ExcecaoObjetoJaExistente o_je) {}
                    }
                  }
                }
              }

            }

            // Accumulated passage count is overwritten as given when flagged, with no comparison
            // against the limit.
            if (dadosHist.getPassagensAcumuladas() != null)
              if (dadosHist.getPassagensAcumuladas().getAltera()){
                CSIDebug.println("MontaHistoricoGenerico::altera()=====>alterando o numero de passagens acumuladas");
                historico.setNumPassagensAcumulado(dadosHist.getPassagensAcumuladas().getValor());
              }

            if (dadosHist.getValorAcumulado() != null)
              if (dadosHist.getValorAcumulado().getAltera())
                if (dadosHist.getValorAcumulado().getValor() != null)
                {
                  CSIDebug.println("MontaHistoricoGenerico::altera()=====>alterando o valor acumulado");
                  historico.setValorAcumulado(dadosHist.getValorAcumulado().getValor());
                }

            // The last-change date is optional; an invalid date is wrapped as ExcecaoDadoInvalido.
            if (((DadosGerais) dadosHist).getDataUltimaAlteracao() != null &&
                ((DadosGerais) dadosHist).getDataUltimaAlteracao().getValor() != null)
            {
              try
              {
                historico.setDataUltimaAlteracao(((DadosGerais) dadosHist).getDataUltimaAlteracao().getValor());
              }
              catch (ExcecaoDataInvalida e)
              {
                throw new ExcecaoDadoInvalido(e);
              }
            }


            // The modified object is returned unsaved; persisting it is up to atualiza or the
            // caller.
            return historico;
          }
          else
          {
            // Controle de versao invalido.
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta(MSG_ERRO_VERSAO_INCORRETA));
          }
        }
        else
          throw new ExcecaoDadoInvalido(MSG_ALTERACAO_NAO_REALIZADA, null, "Data de início de validade não informada.");
      }
      else
        throw new ExcecaoDadoInvalido(MSG_ERRO_FALTA_ID_CLIENTE);
    }
    else
      throw new ExcecaoDadoInvalido();
  }

  /**
   * Executa a atualizacao do objeto (altera + atualizacao no cadastro). Eh uma interface para o programador.
   * @param dado dado a ser atualizado.
   */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                                     ExcecaoObjetoInexistente,
                                                                     ExcecaoDadoInvalido
  {
    // altera runs first, so any validation failure leaves the stored record untouched; the save
    // only happens after all changes were applied.
    HistoricoGenerico hg = (HistoricoGenerico)altera(dado, checaVersao);
    cadHist.atualiza(hg);
  }

  /**
   * Testa a existencia de um historicogenerico atraves do ID fornecido pelo usuario.
   * @param dado dados contendo o codigo do cliente do historico.
   * @return true - se o historico existe, false - se nao existe.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    // Stays false when the request has no client id, so an incomplete request reads as "not found"
    // instead of an error.
    boolean resultado = false;
    DadoHistoricoGenericoHolder: ;
    DadosHistoricoGenerico dadoHist = null;
    if(dado instanceof DadosHistoricoGenerico)
    {
      dadoHist = (DadosHistoricoGenerico) dado;
      if(dado != null && dadoHist.getIdCliente() != null)
      {
        // Existence is checked only by client id; no other field of the request is looked at.
        resultado = cadHist.consulta(new ChaveInteira(
                      dadoHist.getIdCliente().getValor()));
      }
    }
    else
      throw new ExcecaoDadoInvalido();
    return resultado;
  }

  /**
   * Exclui o historico generico cadastrado de acordo com o ID do cliente informado pelo usuario.
   * @param dado dados contendo o codigo do cliente
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
      ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    DadosHistoricoGenerico dadoHist = null;
    if (dado instanceof DadosHistoricoGenerico)
    {
      dadoHist = (DadosHistoricoGenerico)dado;
      // A missing client id is an error here, unlike consulta, which just answers false.
      if (dadoHist.getIdCliente() != null)
      {
        ChaveInteira chave =
            new ChaveInteira(dadoHist.getIdCliente().getValor());
        // Missing records and referential integrity errors from the cadastro pass through to the
        // caller unchanged.
        cadHist.exclui(chave);
      }
      else
        throw new ExcecaoDadoInvalido();
    }
    else
      throw new ExcecaoDadoInvalido();
  }

  /**
   * Retorna a Chave pertinente com o historico generico que se quer retornar.
   * @param dado dados do historico que se quer retorna a chave.
   * @return a chave do objeto requerida.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    DadosHistoricoGenerico dadoHist = null;
    ChaveInteira chave = null;
    if (dado instanceof DadosHistoricoGenerico)
    {
      dadoHist = (DadosHistoricoGenerico)dado;
      // The key is built the same way every other method builds it, from the client id alone.
      if (dadoHist.getIdCliente() != null)
        chave = new ChaveInteira(dadoHist.getIdCliente().getValor());
      else
        throw new ExcecaoDadoInvalido();
    }
    else
      throw new ExcecaoDadoInvalido();
    return chave;
  }

  /**
   * Monta um HistoricoGenerico com seus recebimentos e o inclui no cadastro.
   *
   * @param dado dados para a montagem do historicoGenerico e de seus recebimentos.
   */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
                                               ExcecaoObjetoJaExistente
  {
    // The type is checked here, although monta repeats the check, so a wrong type never reaches
    // the cadastro.
    if (!(dado instanceof DadosHistoricoGenerico))
      throw new ExcecaoDadoInvalido();

    //Inclusao
    cadHist.inclui((HistoricoGenerico)monta(dado));
  }

  public static void main(String[] args)
  {

  }

  /**
   * Metodo de montagem de objeto
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    // Fields are checked in a fixed order, each with its own code: start date (HIST_GEN_06),
    // client id (HIST_GEN_01), form id (HIST_GEN_02), passage limit (HIST_GEN_03), value limit
    // (HIST_GEN_04); the first missing one decides the error.
    DadosHistoricoGenerico dadosHist = null;
    HistoricoGenerico historico = null;
    CSIBigDecimal limPgto = null;
    int idCliente, limPassagens, idForma;
    Data dataInicioValidade = null;

    if (dado instanceof DadosHistoricoGenerico)
    {
      dadosHist = (DadosHistoricoGenerico)dado;

      if (((DadosGerais) dadosHist).getDataInicioValidade() != null &&
          ((DadosGerais) dadosHist).getDataInicioValidade().getValor() != null)
      {
        dataInicioValidade = ((DadosGerais) dadosHist).getDataInicioValidade().getValor();
	    CSIDebug.println("**MontaHistoricoGenerico::monta->DATA_INI="+dataInicioValidade);

        if (dadosHist.getIdCliente() != null)
        {
          idCliente = dadosHist.getIdCliente().getValor();
          if (dadosHist.getIdFormaRecebimento() != null)
          {
            idForma = dadosHist.getIdFormaRecebimento().getValor();
            try
            {
              // Same form lookup and start-date rule as in altera: an unknown form or one whose
              // start date is earlier than the historico's, by depoisSemHora, rejects the whole
              // inclusion.
              FormasRecebimento fr = (FormasRecebimento) cadFormas.busca(new ChaveInteira(idForma));
              fr = (FormasRecebimento)ObjetoClonavel.clone(fr);
              // Verificar se a data de inicio de validade desta historico eh maior que a data
              // de inicio de validade da nova forma a ser escolhida.
              if(fr.getDataInicioValidade() != null)
                if(dataInicioValidade.depoisSemHora(fr.getDataInicioValidade()))
                {
                  throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(MSG_FORMA_AINDA_NAO_LIBERADA);
                }

            }
            catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoi)
            {
              throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(eoi.getCodigo());
            }

            // Only the holders are tested for null here; the values read from them go straight
            // into the HistoricoGenerico constructor.
            if (dadosHist.getLimiteNumeroPassagens() != null)
            {
              limPassagens = dadosHist.getLimiteNumeroPassagens().getValor();
              if (dadosHist.getLimiteValorAcumulado() != null)
              {
                limPgto = dadosHist.getLimiteValorAcumulado().getValor();
                historico = new HistoricoGenerico(idCliente, idForma, limPassagens, limPgto);
                try
                {
                  // The start date is set after construction; if HistoricoGenerico rejects it, its
                  // code is passed on as ExcecaoDadoInvalido.
                  historico.setDataInicioValidade(dataInicioValidade);
                }
                catch (ExcecaoDataInvalida ex1)
                {
                  throw new ExcecaoDadoInvalido(ex1.getCodigo());
                }

                try
                {
                  // The last-change date is optional at creation; when given, the same date
                  // validation applies.
                  if(((DadosGerais) dadosHist).getDataUltimaAlteracao() != null &&
                     ((DadosGerais) dadosHist).getDataUltimaAlteracao().getValor() != null)
                  {
			        CSIDebug.println("**MontaHistoricoGenerico::monta->DATA_ULTIMA_ALT="+((DadosGerais) dadosHist).getDataUltimaAlteracao().getValor());
                    historico.setDataUltimaAlteracao(((DadosGerais) dadosHist).getDataUltimaAlteracao().getValor());
                  }
                }
                catch(ExcecaoDataInvalida ex2)
                {
                  throw new ExcecaoDadoInvalido(ex2.getCodigo());
                }

                // Unlike altera, entries here have no operation type checked: every non-null entry
                // is built and added, and duplicates are silently dropped.
                if (dadosHist.getRecebimentos() != null)
                  if (dadosHist.getRecebimentos().getValor() != null)
                  {
                    //montando os recebimentos
                    DadoOpcaoVetorRecebimentoGenerico dadoOV;
                    Enumeration enumeration =
                      dadosHist.getRecebimentos().getValor().elements();
                    while (enumeration.hasMoreElements())
                    {
                      dadoOV = (DadoOpcaoVetorRecebimentoGenerico) enumeration.nextElement();
                      if (dadoOV != null && dadoOV.getValor() != null)
                      {
                        try
                        {
                          historico.incluiRecebimento(montaRecebimentoGenerico(dadoOV.getValor()));
                        } catch (ExcecaoObjetoJaExistente ex5) {}
                      }
                    }
                  }
                  
                // Returned without saving; inclui is the path that persists it.
                return historico;
              }
              else throw new ExcecaoDadoInvalido(MSG_ERRO_FALTA_LIM_VALOR);
            }
            else throw new ExcecaoDadoInvalido(MSG_ERRO_FALTA_LIM_PASSAGENS);
          }
          else throw new ExcecaoDadoInvalido(MSG_ERRO_FALTA_ID_FORMA);
        }
        else throw new ExcecaoDadoInvalido(MSG_ERRO_FALTA_ID_CLIENTE);
      }
      else
      	throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA, null, "Data de início de validade não informada.");
    }
    else
      throw new ExcecaoDadoInvalido();
  }

  
  /**
   * Copies one receipt request into a RecebimentoGenerico; optional fields are set only when their
   * holders are present, and the result is null when the request or its inner value is missing.
   */
  private RecebimentoGenerico montaRecebimentoGenerico(DadoRecebimentoGenerico dado)
    throws ExcecaoDadoInvalido
  {
    RecebimentoGenerico recebimento = null;
    // The casts assume every DadoRecebimentoGenerico passed in is also a DadoDadosRecebimento;
    // another type would raise ClassCastException.
    if(dado != null &&
       ((DadoDadosRecebimento)dado).getValor() != null&&
       ((DadoDadosRecebimento)dado).getValor().getValor() != null)
    {
      recebimento =
        new RecebimentoGenerico(((DadoDadosRecebimento)dado).getValor().getValor());
      // Flag and code are copied when their holders exist, without checking the inner values.
      if(((DadoDadosRecebimento)dado).getFlagAcatado() != null)
        ((DadosRecebimento)recebimento).setAcatado(((DadoDadosRecebimento)dado).getFlagAcatado().getValor());
      if(((DadoDadosRecebimento)dado).getCodigo() != null)
        ((DadosRecebimento)recebimento).setCodigo(((DadoDadosRecebimento)dado).getCodigo().getValor());
      // The receipt date needs a non-null value, and an invalid one turns into
      // ExcecaoDadoInvalido.
      if(((DadoDadosRecebimento)dado).getData() != null &&
         ((DadoDadosRecebimento)dado).getData().getValor() != null)
      {
        try
        {
          ((DadosRecebimento)recebimento).setData(((DadoDadosRecebimento)dado).getData().getValor());
        }
        catch(ExcecaoDataInvalida edi)
        {
          throw new ExcecaoDadoInvalido(edi);
        }
      }
      // The client id holder is read through the DadoRecebimentoGenerico type, while the fields
      // above come through DadoDadosRecebimento.
      if(((DadoRecebimentoGenerico)dado).getIdCliente() != null)
        ((RecebimentoGenerico)recebimento).setIdCliente(((DadoRecebimentoGenerico)dado).getIdCliente().getValor());
      if((((DadoDadosRecebimento)dado).getAutorizacaoRecebimento() != null)&&
         (((DadoDadosRecebimento)dado).getAutorizacaoRecebimento().getValor() != null))
      {
        // Each authorization is added in vector order, skipping null entries; a duplicate or
        // invalid authorization fails the whole receipt, unlike duplicate receipts, which the
        // callers ignore.
        Vector vAutorizacoes = ((DadoDadosRecebimento)dado).getAutorizacaoRecebimento().getValor();
        for(int i=0; i< vAutorizacoes.size(); i++)
        {
          DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAutorizacoes.get(i);
          try
          {
            if(opAut != null && opAut.getValor() != null)
              ((DadosRecebimento)recebimento).incluiAutorizacao(((DadoOpcaoVetorAutorizacao)opAut).getValor());
          }
          catch(ExcecaoObjetoJaExistente eoje)
          {
            throw new ExcecaoDadoInvalido(eoje);
          }
          catch(ExcecaoInclusaoInvalida eii)
          {
            throw new ExcecaoDadoInvalido(eii);
          }
        }
      }
      if(dado.getDados() != null && dado.getDados().getValor() != null)
      {
        // Generic data entries are appended in order, and null entries or empty values are
        // skipped.
        Vector vDados = dado.getDados().getValor();
        for(int i=0; i< vDados.size(); i++)
        {
          DadoOpcaoVetorDadoGenerico opDado = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
          if(opDado != null && opDado.getValor() != null)
            recebimento.incluiDadoGenerico(opDado.getValor());
        }
      }
    }
    return recebimento;

  }
  
  /**
   * Metodo para obter os bancos a serem utilizados em uma transacao de servicos para um dado objeto de cadastro.
   * @param houve o tipo da transacao requerida.
   * @param dadosNegocio dados do objeto para o qual deseja-se obter a lista de bancos a ser utilizado na transacao. 
   * @return uma lista com os numeros de codigos dos bancos a serem utilizados.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int houve, DadosGerais dadosNegocio) throws ExcecaoParametroInvalido
  {
    // Codes 1 and 3 return two entries, (102, 7) then (100, 6); code 2 returns only (102, 7);
    // codes 4, 6, 1005, 1006 and 1007 return only (102, 6). Any other code, including 5, throws
    // ExcecaoParametroInvalido. Each call builds a new array.
    TipoTransacaoBanco[] listaBancos;
    switch (houve)
    {
      case 1:
        listaBancos = new TipoTransacaoBanco[2];
        listaBancos[0] = new TipoTransacaoBanco(102, 7);
        listaBancos[1] = new TipoTransacaoBanco(100, 6);
        return listaBancos;
      case 2:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 7);
        return listaBancos;
      case 3:
        listaBancos = new TipoTransacaoBanco[2];
        listaBancos[0] = new TipoTransacaoBanco(102, 7);
        listaBancos[1] = new TipoTransacaoBanco(100, 6);
        return listaBancos;
      case 4:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 6);
        return listaBancos;
      case 6:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 6);
        return listaBancos;
      case 1005:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 6);
        return listaBancos;
      case 1006:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 6);
        return listaBancos;
      case 1007:
        listaBancos = new TipoTransacaoBanco[1];
        listaBancos[0] = new TipoTransacaoBanco(102, 6);
        return listaBancos;
      // The exception text names the method, so an unsupported code can be traced back to this
      // mapping.
      default: throw new ExcecaoParametroInvalido("MontaHistoricoGenerico::getBancosUtilizados->Operacao invalida.");
    }
  }

}
