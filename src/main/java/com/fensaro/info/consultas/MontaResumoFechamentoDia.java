/*
 * Turns change requests for a day-closing summary into ResumoFechamentoDia objects and hands them
 * to the CadastroResumo store, as the IntManutencaoDados handler for that type. Every entry point
 * except getBancosUtilizados first checks that the input is a DadosResumoFechamentoDia and throws
 * ExcecaoDadoInvalido with code TG40 when it is not. Each input field is a wrapper whose altera
 * flag says whether it carries a value. monta builds a new summary and requires most fields.
 * altera loads the stored summary by the key from getChave and applies only the flagged fields,
 * including per-element exclusao, inclusao and alteracao operations on the nested total sets.
 * inclui calls monta and atualiza calls altera, and both then write the result to the store;
 * getBancosUtilizados maps an operation code to two bank transaction descriptors.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalVendedor;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalImposto;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalSecao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalVendedor;
import com.fensaro.info.transacoes.operacional.DadoTotalDia;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.ExcecaoDadosFiscaisInvalido;
import com.fensaro.info.transacoes.operacional.ExcecaoTipoInvalido;
import com.fensaro.info.transacoes.operacional.ExcecaoTotalSecaoInvalido;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalSecao;
import com.fensaro.info.transacoes.operacional.TotalVendedor;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Holds only the two collaborators given at construction; each call works on the summary it loads
 * or builds and keeps nothing from earlier calls.
 */
public class MontaResumoFechamentoDia implements IntManutencaoDados
{
  /**
   * Store used for lookup, existence check, insert, update and delete by key; altera, atualiza,
   * consulta, exclui and inclui all go through it, while getChave, monta and getBancosUtilizados
   * never touch it.
   */
  CadastroResumo cadastroResumo;
  CadastroMercadologico cadastroMercadologico;

  public MontaResumoFechamentoDia(CadastroResumo newCadastroResumo, CadastroMercadologico newCadastroMercadologico) {
    this.cadastroResumo = newCadastroResumo;
    this.cadastroMercadologico = newCadastroMercadologico;
  }

  /**
   * Loads the stored summary whose key getChave derives from vigencia, loja and componente, checks
   * the start-of-validity date and the version, then copies each flagged field onto the loaded
   * object and returns it. Nothing is written back here; atualiza does that with the returned
   * object. Fields whose wrapper is null or not flagged keep their stored values, so a request
   * carrying only a flagged fundoTroco changes only that value.
   */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      DadosResumoFechamentoDia dadosResumoFechamentoDia = (DadosResumoFechamentoDia)dado;
      ResumoFechamentoDia resumoFechamentoDia = null;
      // The start-of-validity date is required even for a change, reported as RES015 here rather
      // than the RES014 that monta uses for the same check.
      if ((!(dadosResumoFechamentoDia.getDataInicioValidade() != null)) || 
        (!(dadosResumoFechamentoDia.getDataInicioValidade().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES015", null, "Data de início de validade não informada.");
      }

      dadosResumoFechamentoDia.getDataInicioValidade().getValor();

      // The key needs the vigencia, loja and componente wrappers to be present, since getChave
      // reads them without a null check; the object returned by busca is then used directly as the
      // summary to edit.
      ChaveResumo ChaveResumo = (ChaveResumo)getChave(dado);
      resumoFechamentoDia = (ResumoFechamentoDia)this.cadastroResumo.busca(ChaveResumo);

      // The change is refused with RES016 when depoisSemHora, called on the incoming start date
      // with the stored start date as argument, returns true.
      if (dadosResumoFechamentoDia.getDataInicioValidade().getValor().depoisSemHora(resumoFechamentoDia.getDataInicioValidade())) {
        throw new ExcecaoDadoInvalido("RES016");
      }

      // Changes are applied only when the versions match or version checking is off
      if ((checaVersao) && 
        (resumoFechamentoDia.getNumeroVersao() == dadosResumoFechamentoDia.getNumeroVersao()) || (!(checaVersao))) {
        // Fiscal data is replaced as a whole object rather than merged field by field.
        if ((dadosResumoFechamentoDia.getDadosFiscais() != null) && 
          (dadosResumoFechamentoDia.getDadosFiscais().getAltera()))
        {
          // setDadosFiscais can throw the checked ExcecaoDadosFiscaisInvalido, which is not in
          // altera's throws clause, so it is rethrown wrapped in ExcecaoDadoInvalido; setter and
          // constructor exceptions are wrapped the same way throughout this class.
          try
          {
            resumoFechamentoDia.setDadosFiscais(dadosResumoFechamentoDia.getDadosFiscais().getValor());
          }
          catch (ExcecaoDadosFiscaisInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // The day totals are merged into the stored TotalDia rather than replaced: each of its
        // five sets is edited element by element, and a set whose wrapper is absent or unflagged
        // is left exactly as stored.
        if ((dadosResumoFechamentoDia.getTotalDia() != null) && 
          (dadosResumoFechamentoDia.getTotalDia().getAltera()))
        {
          DadoTotalDia dadosTotalDia = dadosResumoFechamentoDia.getTotalDia();
          TotalDia totalDia = resumoFechamentoDia.getTotalDia();
          // A summary stored without totals gets a fresh TotalDia here, which is attached to it
          // through setTotalDia at the end of this block.
          if (totalDia == null) totalDia = new TotalDia();

          // Each vendedor element names its operation as one of the strings exclusao, inclusao or
          // alteracao; any other value falls through all branches and is skipped without error.
          // Removal uses the key carried by the element itself, not the key of a nested value as
          // the imposto, sangria and fidelizacao sets do.
          if ((dadosTotalDia.getTotaisVendedorDia() != null) && 
            (dadosTotalDia.getTotaisVendedorDia().getAltera())) {
            ConjuntoTotalVendedor conjuntoTotalVendedor = totalDia.getTotaisVendedorDia();
            // Elements are processed in enumeration order, so an exclusao followed by an inclusao
            // for the same key in one request leaves the newly built entry in the set.
            Enumeration enumTotalVendedor = dadosTotalDia.getTotaisVendedorDia().getValor().elements();
            while (enumTotalVendedor.hasMoreElements()) {
              DadoOpcaoVetorTotalVendedor elementoTotalVendedor = (DadoOpcaoVetorTotalVendedor)enumTotalVendedor.nextElement();
              if (elementoTotalVendedor.getTipoOperacao().equals("exclusao")) {
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: ponto 1  => EXCLUSAO");
                try {
                  // An exclusao without a key is ignored; a key that the set does not hold makes
                  // deleta throw ExcecaoObjetoInexistente, which aborts the whole change as
                  // ExcecaoDadoInvalido.
                  if (elementoTotalVendedor.getChave() != null) {
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: ponto 2 => EXCLUINDO");
                    conjuntoTotalVendedor.deleta(elementoTotalVendedor.getChave());
                  }
                } catch (ExcecaoObjetoInexistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }

              }
              else if (elementoTotalVendedor.getTipoOperacao().equals("inclusao")) {
                TotalVendedor totalVendedor = null;
                DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: altera :: INCLUSAO"); 
                // montaTotalVendedor builds a new TotalVendedor from the element's user code and
                // section totals, so the set receives a new object rather than the request
                // element.
                totalVendedor = montaTotalVendedor(dadosTotalVendedor);

                // The stored TotalDia may have no vendedor set yet; one is created on the first
                // inclusion and stored back by setTotaisVendedorDia after the loop.
                if (conjuntoTotalVendedor == null) conjuntoTotalVendedor = new ConjuntoTotalVendedor();
                // When an entry with the same key is already present, ExcecaoObjetoJaExistente is
                // caught and the new total is dropped, leaving the existing entry unchanged;
                // changing an existing entry takes an alteracao element instead.
                try {
                  conjuntoTotalVendedor.inclui(totalVendedor);
                }
                catch (ExcecaoObjetoJaExistente existente)
                {
                }
              }
              else if (elementoTotalVendedor.getTipoOperacao().equals("alteracao")) {
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: altera :: ALTERACAO"); 
                // alteracao edits in place: the set is scanned for the entry whose ChaveString
                // equals the element's key, and alteraTotalVendedor applies the flagged fields to
                // it. Both keys are cast to ChaveString, so the entries must use that key type.
                // With no matching entry nothing changes and no error is raised.
                if (elementoTotalVendedor.getChave() != null) {
                  ChaveString chaveDadoTotalVendedor = (ChaveString)elementoTotalVendedor.getChave();
                  Enumeration enumConjTotalVendedor = conjuntoTotalVendedor.elementos();
                  if (enumConjTotalVendedor != null) {
                    while (enumConjTotalVendedor.hasMoreElements()) {
                      TotalVendedor totalVendedor = (TotalVendedor)enumConjTotalVendedor.nextElement();
                      ChaveString chaveTotalVendedor = (ChaveString)totalVendedor.getChave();
                      if (chaveTotalVendedor.equals(chaveDadoTotalVendedor)) {
                        alteraTotalVendedor(totalVendedor, elementoTotalVendedor);
                      }
                    }
                  }
                }
              }
            }
            // The set is written back because it may have been created during the loop above and
            // not yet be attached to the TotalDia.
            totalDia.setTotaisVendedorDia(conjuntoTotalVendedor);
          }
          // For the imposto set an alteracao is carried out as a delete followed by an insert of
          // the element's value, both keyed by the key of that value rather than of the element.
          if ((dadosTotalDia.getTotaisImposto() != null) && 
            (dadosTotalDia.getTotaisImposto().getAltera())) {
            ConjuntoTotalImposto conjuntoTotalImposto = totalDia.getTotaisImposto();
            Enumeration enumTotalImposto = dadosTotalDia.getTotaisImposto().getValor().elements();
            while (enumTotalImposto.hasMoreElements()) {
              DadoOpcaoVetorTotalImposto elementoTotalImposto = (DadoOpcaoVetorTotalImposto)enumTotalImposto.nextElement();
              // The two tests are separate ifs, so an alteracao passes through both. The delete
              // must come first: for an imposto already in the set, inserting before deleting
              // would hit ExcecaoObjetoJaExistente, drop the replacement, and then delete the old
              // entry, leaving neither. A delete for a key not in the set throws and aborts the
              // change.
              if ((elementoTotalImposto.getTipoOperacao().equals("exclusao")) || (elementoTotalImposto.getTipoOperacao().equals("alteracao"))) {
                try {
                  conjuntoTotalImposto.deleta(elementoTotalImposto.getValor().getChave());
                } catch (ExcecaoObjetoInexistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }
              }
              // For inclusao, and for the second half of alteracao, the element's value object is
              // added as it is, unlike the vendedor and operacoes sets, which build new objects.
              if ((elementoTotalImposto.getTipoOperacao().equals("inclusao")) || (elementoTotalImposto.getTipoOperacao().equals("alteracao"))) {
                TotalImposto totalImposto = elementoTotalImposto.getValor();
                if (conjuntoTotalImposto == null) conjuntoTotalImposto = new ConjuntoTotalImposto();
                try {
                  conjuntoTotalImposto.inclui(totalImposto);
                }
                catch (ExcecaoObjetoJaExistente existente)
                {
                }
              }
            }

            totalDia.setTotaisImposto(conjuntoTotalImposto);
          }

          CSIDebug.println("MontaResumoFechamentoDia :: altera -> setar totais imposto OK");

          // The sangria set follows the same delete-then-insert scheme as the imposto set, with
          // TotalRecebimento entries keyed by their own key.
          if ((dadosTotalDia.getTotaisSangria() != null) && 
            (dadosTotalDia.getTotaisSangria().getAltera())) {
            ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalDia.getTotaisSangria();
            Enumeration enumTotalRecebimento = dadosTotalDia.getTotaisSangria().getValor().elements();
            while (enumTotalRecebimento.hasMoreElements()) {
              DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
              if ((elementoTotalRecebimento.getTipoOperacao().equals("exclusao")) || (elementoTotalRecebimento.getTipoOperacao().equals("alteracao"))) {
                try
                {
                  conjuntoTotalRecebimento.deleta(elementoTotalRecebimento.getValor().getChave());
                } catch (ExcecaoObjetoInexistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }
              }
              if ((elementoTotalRecebimento.getTipoOperacao().equals("inclusao")) || (elementoTotalRecebimento.getTipoOperacao().equals("alteracao"))) {
                TotalRecebimento totalRecebimento = elementoTotalRecebimento.getValor();
                if (conjuntoTotalRecebimento == null) conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
                try {
                  conjuntoTotalRecebimento.inclui(totalRecebimento);
                }
                catch (ExcecaoObjetoJaExistente existente)
                {
                }
              }
            }

            totalDia.setTotaisSangria(conjuntoTotalRecebimento);
          }
          // The operacoes set mirrors the vendedor set: exclusao deletes by the element's key,
          // inclusao adds a TotalOperacao built by montaTotalOperacao, and alteracao edits the
          // matching entry in place through alteraTotalOperacao.
          if ((dadosTotalDia.getTotaisOperacoes() != null) && 
            (dadosTotalDia.getTotaisOperacoes().getAltera())) {
            ConjuntoTotalOperacao conjuntoTotalOperacao = totalDia.getTotaisOperacoes();
            Enumeration enumTotalOperacao = dadosTotalDia.getTotaisOperacoes().getValor().elements();
            while (enumTotalOperacao.hasMoreElements()) {
              DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao)enumTotalOperacao.nextElement();
              if (elementoTotalOperacao.getTipoOperacao().equals("exclusao")) {
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: => EXCLUSAO");
                try {
                  if (elementoTotalOperacao.getChave() != null) {
                    conjuntoTotalOperacao.deleta(elementoTotalOperacao.getChave());
                  }
                } catch (ExcecaoObjetoInexistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }

              }
              else if (elementoTotalOperacao.getTipoOperacao().equals("inclusao")) {
                TotalOperacao totalOperacao = null;
                DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: altera :: INCLUSAO"); 
                // montaTotalOperacao skips recebimento entries lacking forma or moeda and copies
                // counters whenever their wrappers exist, so the object added may hold fewer
                // recebimentos than the element sent.
                totalOperacao = montaTotalOperacao(dadosTotalOperacao);

                if (conjuntoTotalOperacao == null) conjuntoTotalOperacao = new ConjuntoTotalOperacao();
                try {
                  conjuntoTotalOperacao.inclui(totalOperacao);
                }
                catch (ExcecaoObjetoJaExistente existente)
                {
                }
              }
              else if (elementoTotalOperacao.getTipoOperacao().equals("alteracao")) {
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: altera :: ALTERACAO totalOperacao");
                // Matching again compares ChaveString keys; the loop runs to the end of the set
                // and every entry whose key matches is edited.
                if (elementoTotalOperacao.getChave() != null) {
                  ChaveString chaveDadoTotalOperacao = (ChaveString)elementoTotalOperacao.getChave();
                  Enumeration enumConjTotalOperacao = conjuntoTotalOperacao.elementos();
                  if (enumConjTotalOperacao != null) {
                    while (enumConjTotalOperacao.hasMoreElements()) {
                      TotalOperacao totalOperacao = (TotalOperacao)enumConjTotalOperacao.nextElement();
                      ChaveString chaveTotalOperacao = (ChaveString)totalOperacao.getChave();
                      if (chaveTotalOperacao.equals(chaveDadoTotalOperacao))
                        alteraTotalOperacao(totalOperacao, elementoTotalOperacao);
                    }
                  }
                }
              }
            }
            totalDia.setTotaisOperacoes(conjuntoTotalOperacao);
          }
          // The fidelizacao set uses the same delete-then-insert scheme as the imposto set, keyed
          // by the key of each element's value.
          if ((dadosTotalDia.getTotaisFidelizacao() != null) && 
            (dadosTotalDia.getTotaisFidelizacao().getAltera())) {
            ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalDia.getTotaisFidelizacao();
            Enumeration enumTotalFidelizacao = dadosTotalDia.getTotaisFidelizacao().getValor().elements();
            while (enumTotalFidelizacao.hasMoreElements()) {
              DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao)enumTotalFidelizacao.nextElement();
              if ((elementoTotalFidelizacao.getTipoOperacao().equals("exclusao")) || (elementoTotalFidelizacao.getTipoOperacao().equals("alteracao"))) {
                try {
                  conjuntoTotalFidelizacao.deleta(elementoTotalFidelizacao.getValor().getChave());
                }
                catch (ExcecaoObjetoInexistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }
              }
              if ((elementoTotalFidelizacao.getTipoOperacao().equals("inclusao")) || (elementoTotalFidelizacao.getTipoOperacao().equals("alteracao"))) {
                TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao.getValor();
                if (conjuntoTotalFidelizacao == null) conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao();
                try {
                  conjuntoTotalFidelizacao.inclui(totalFidelizacao);
                }
                catch (ExcecaoObjetoJaExistente existente)
                {
                }
              }
            }
            totalDia.setTotaisFidelizacao(conjuntoTotalFidelizacao);
          }
          // The TotalDia, whether loaded or created above, is set back on the summary; a rejection
          // arrives as ExcecaoCodigoInvalido and is wrapped.
          try {
            resumoFechamentoDia.setTotalDia(totalDia);
          }
          catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }

        // Scalar fields follow. fundoTroco and totalClientes are assigned directly, while
        // componente, loja, vigencia and dataUltimaAlteracao go through setters whose checked
        // exceptions are wrapped.
        if ((dadosResumoFechamentoDia.getFundoTroco() != null) && 
          (dadosResumoFechamentoDia.getFundoTroco().getAltera())) {
          resumoFechamentoDia.setFundoTroco(dadosResumoFechamentoDia.getFundoTroco().getValor());
        }

        if ((dadosResumoFechamentoDia.getTotalClientes() != null) && 
          (dadosResumoFechamentoDia.getTotalClientes().getAltera())) {
          resumoFechamentoDia.setTotalClientes(dadosResumoFechamentoDia.getTotalClientes().getValor());
        }

        // componente, loja and vigencia were already read by getChave to find this summary, so the
        // values assigned in these three blocks are the ones that formed the lookup key.
        if ((dadosResumoFechamentoDia.getComponente() != null) && 
          (dadosResumoFechamentoDia.getComponente().getAltera()))
        {
          try {
            resumoFechamentoDia.setComponente(dadosResumoFechamentoDia.getComponente().getValor());
          } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        if ((dadosResumoFechamentoDia.getLoja() != null) && 
          (dadosResumoFechamentoDia.getLoja().getAltera()))
        {
          try {
            resumoFechamentoDia.setLoja(dadosResumoFechamentoDia.getLoja().getValor());
          } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        if ((dadosResumoFechamentoDia.getVigencia() != null) && 
          (dadosResumoFechamentoDia.getVigencia().getAltera()))
        {
          try {
            resumoFechamentoDia.setVigencia(dadosResumoFechamentoDia.getVigencia().getValor());
          } catch (ExcecaoVigenciaInvalida e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        if ((dadosResumoFechamentoDia.getDataUltimaAlteracao() != null) && 
          (dadosResumoFechamentoDia.getDataUltimaAlteracao().getAltera()))
        {
          try {
            resumoFechamentoDia.setDataUltimaAlteracao(dadosResumoFechamentoDia.getDataUltimaAlteracao().getValor());
          } catch (ExcecaoDataInvalida e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        return resumoFechamentoDia;
      }
      // Reached only when checaVersao is set and the version numbers differ; at that point no
      // field of the loaded summary has been changed yet.
      throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
    }
    // Null input or any other DadosGerais type gets TG40 with the name ResumoFechamentoDia, the
    // same answer given by atualiza, consulta, exclui, getChave, inclui and monta.
    throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * Applies one alteracao element to an existing TotalOperacao in place and returns the same
   * object; altera ignores the return value and relies on the mutation. Each field is applied only
   * when its wrapper is present and flagged, the same partial-update rule altera uses one level
   * up.
   */
  private TotalOperacao alteraTotalOperacao(TotalOperacao totalOperacao, DadoOpcaoVetorTotalOperacao dadosTotalOperacao) throws ExcecaoDadoInvalido
  {
    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: AlteraTotalOperacao");
    if ((dadosTotalOperacao.getTipoDeOperacao() != null) && 
      (dadosTotalOperacao.getTipoDeOperacao().getAltera())) {
      try
      {
        totalOperacao.setTipoDeOperacao(dadosTotalOperacao.getTipoDeOperacao().getValor());
      } catch (ExcecaoTipoInvalido e) {
        throw new ExcecaoDadoInvalido(e);
      }
    }
    // The nested recebimento set is edited per element: exclusao deletes by the value's key,
    // alteracao copies fields onto the entry found by busca, and inclusao adds the value. A
    // missing set is replaced by a new one, which is set on the operation after the loop.
    if ((dadosTotalOperacao.getTotaisRecebimentos() != null) && 
      (dadosTotalOperacao.getTotaisRecebimentos().getAltera())) {
      ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
      if (conjuntoTotaisRecebimentos == null) conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
      Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements();
      while (enumTotalRecebimento.hasMoreElements()) {
        DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
        if (elementoTotalRecebimento.getTipoOperacao().equals("exclusao")) {
          try {
            // An exclusao whose value has no key is ignored; an unknown key aborts with
            // ExcecaoDadoInvalido.
            if (elementoTotalRecebimento.getValor().getChave() != null)
              conjuntoTotaisRecebimentos.deleta(elementoTotalRecebimento.getValor().getChave());
          }
          catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // Only the fields passed to setFormaAssociada, setIDForma, setMoedaUtilizada,
        // setQuantidade, setValor and setValorMoedaUtilizada are copied onto the stored entry,
        // which keeps its key. An ExcecaoObjetoInexistente from the lookup aborts the change, and
        // the two setter exceptions are wrapped as well.
        if (elementoTotalRecebimento.getTipoOperacao().equals("alteracao")) try {
            if (elementoTotalRecebimento.getValor().getChave() != null) {
              TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos.busca(elementoTotalRecebimento.getValor().getChave());
              try {
                totalRecebimento.setFormaAssociada(elementoTotalRecebimento.getValor().getFormaAssociada());
                totalRecebimento.setIDForma(elementoTotalRecebimento.getValor().getIDForma());
                totalRecebimento.setMoedaUtilizada(elementoTotalRecebimento.getValor().getMoedaUtilizada());
                totalRecebimento.setQuantidade(elementoTotalRecebimento.getValor().getQuantidade());
                totalRecebimento.setValor(elementoTotalRecebimento.getValor().getValor());
                totalRecebimento.setValorMoedaUtilizada(elementoTotalRecebimento.getValor().getValorMoedaUtilizada());
              } catch (ExcecaoFormasRecebimentoInvalida e) {
                throw new ExcecaoDadoInvalido(e);
              }
              catch (ExcecaoMoedaInvalida e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
          }
          catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        if (elementoTotalRecebimento.getTipoOperacao().equals("inclusao")) {
          TotalRecebimento totalRecebimento = null;
          totalRecebimento = elementoTotalRecebimento.getValor();
          CSIDebug.println("MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento);
          CSIDebug.println("MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada());
          CSIDebug.println("MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma() : " + totalRecebimento.getIDForma());
          CSIDebug.println("MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada());
          CSIDebug.println("MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade());
          // Unlike the top-level sets in altera, a duplicate key on inclusao here throws
          // ExcecaoDadoInvalido instead of being ignored.
          try {
            conjuntoTotaisRecebimentos.inclui(totalRecebimento);
          } catch (ExcecaoObjetoJaExistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }

      }

      totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);
    }
    // Counters and amounts are overwritten only when flagged, so a request with a flagged
    // numeroCupons of 5 and nothing else sets that count to 5 and keeps every other stored figure.
    if ((dadosTotalOperacao.getNumeroCupons() != null) && 
      (dadosTotalOperacao.getNumeroCupons().getAltera())) {
      totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
    }

    if ((dadosTotalOperacao.getNumeroCuponsCancelados() != null) && 
      (dadosTotalOperacao.getNumeroCuponsCancelados().getAltera())) {
      totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
    }

    if ((dadosTotalOperacao.getNumeroItens() != null) && 
      (dadosTotalOperacao.getNumeroItens().getAltera())) {
      totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
    }

    if ((dadosTotalOperacao.getNumeroItensCancelados() != null) && 
      (dadosTotalOperacao.getNumeroItensCancelados().getAltera())) {
      totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
    }

    if ((dadosTotalOperacao.getValorItensCancelados() != null) && 
      (dadosTotalOperacao.getValorItensCancelados().getAltera())) {
      totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
    }

    if ((dadosTotalOperacao.getValorDescontos() != null) && 
      (dadosTotalOperacao.getValorDescontos().getAltera())) {
      totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
    }

    if ((dadosTotalOperacao.getValorEncargos() != null) && 
      (dadosTotalOperacao.getValorEncargos().getAltera())) {
      totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
    }
    return totalOperacao;
  }

  /**
   * Same in-place pattern as alteraTotalOperacao, for the user code and the nested section set;
   * the object passed in is the one returned.
   */
  private TotalVendedor alteraTotalVendedor(TotalVendedor totalVendedor, DadoOpcaoVetorTotalVendedor dadosTotalVendedor)
    throws ExcecaoDadoInvalido
  {
    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: AlteraTotalVendedor");

    if ((dadosTotalVendedor.getCodUsuario() != null) && 
      (dadosTotalVendedor.getCodUsuario().getAltera())) {
      totalVendedor.setCodigoUsuario(dadosTotalVendedor.getCodUsuario().getValor());
    }

    if ((dadosTotalVendedor.getTotaisSecaoDia() != null) && 
      (dadosTotalVendedor.getTotaisSecaoDia().getAltera())) {
      // A vendedor without a section set gets a new one, which is set on it after the loop.
      ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();
      if (conjuntoTotaisSecao == null) conjuntoTotaisSecao = new ConjuntoTotalSecao();
      Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
      while (enumTotalSecao.hasMoreElements()) {
        DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao)enumTotalSecao.nextElement();
        // exclusao skips values without a key; deleting a key not in the set aborts with
        // ExcecaoDadoInvalido.
        if (elementoTotalSecao.getTipoOperacao().equals("exclusao")) {
          try {
            if (elementoTotalSecao.getValor().getChave() != null)
              conjuntoTotaisSecao.deleta(elementoTotalSecao.getValor().getChave());
          }
          catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // alteracao finds the section entry by key and replaces its total and secao; an unknown
        // key aborts with ExcecaoDadoInvalido.
        if (elementoTotalSecao.getTipoOperacao().equals("alteracao")) {
          try {
            if (elementoTotalSecao.getValor().getChave() != null) {
              TotalSecao totalSecao = conjuntoTotaisSecao.busca(elementoTotalSecao.getValor().getChave());
              totalSecao.setTotal(elementoTotalSecao.getValor().getTotal());
              totalSecao.setSecao(elementoTotalSecao.getValor().getSecao());
            }
          }
          catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // A section whose key is already present makes inclusao fail with ExcecaoDadoInvalido, so
        // sending the same section twice as inclusao in one request aborts the change.
        if (elementoTotalSecao.getTipoOperacao().equals("inclusao")) {
          TotalSecao totalSecao = null;
          totalSecao = elementoTotalSecao.getValor();
          CSIDebug.println("MontaResumoFechamentoDia :: AlteraTotalVendedor => totalSecao : " + totalSecao);
          CSIDebug.println("MontaResumoFechamentoDia :: AlteraTotalVendedor => totalSecao.getTotal().toString(): " + totalSecao.getTotal().toString());
          CSIDebug.println("MontaResumoFechamentoDia :: AlteraTotalVendedor => totalSecao.getSecao() : " + totalSecao.getSecao());
          try {
            conjuntoTotaisSecao.inclui(totalSecao);
          } catch (ExcecaoObjetoJaExistente e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }

      }

      totalVendedor.setConjTotais(conjuntoTotaisSecao);
    }
    return totalVendedor;
  }

  /**
   * altera loads and edits the stored summary, then the store's atualiza writes it; any exception
   * from altera, such as a version mismatch or an unknown key, means the store's atualiza is never
   * called.
   */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      ResumoFechamentoDia resumoFechamentoDia = 
        (ResumoFechamentoDia)altera(dado, checaVersao);
      this.cadastroResumo.atualiza(resumoFechamentoDia);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
    }
  }

  /**
   * Only the key fields vigencia, loja and componente are read from the input; the answer is
   * whatever the store's consulta reports for that key.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      ChaveResumo chave = (ChaveResumo)getChave(dado);
      return this.cadastroResumo.consulta(chave);
    }
    throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * Deletes by key alone, so every other field in the input is ignored;
   * ExcecaoIntegridadeReferencial and ExcecaoObjetoInexistente from the store are not caught and
   * reach the caller unchanged.
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      ChaveResumo chave = (ChaveResumo)getChave(dado);
      this.cadastroResumo.exclui(chave);
      return;
    }
    throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * Builds a ChaveResumo from the constant 10 and the vigencia, loja and componente values. The
   * wrappers' altera flags are not checked, and a missing wrapper fails on the dereference, so
   * callers must supply all three.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      ChaveResumo chave = new ChaveResumo(10, ((DadosResumoFechamentoDia)dado).getVigencia().getValor(), ((DadosResumoFechamentoDia)dado).getLoja().getValor(), ((DadosResumoFechamentoDia)dado).getComponente().getValor());
      return chave;
    }throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * monta validates and builds the complete summary before the store is touched, so a missing
   * required field throws ExcecaoDadoInvalido without any insert; an existing key surfaces as
   * ExcecaoObjetoJaExistente from the store.
   */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
  {
    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      this.cadastroResumo.inclui((ResumoFechamentoDia)monta(dado));
      return;
    }
    throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * Builds a fresh ResumoFechamentoDia, checking required fields in a fixed order and throwing at
   * the first one missing or unflagged: dataInicioValidade (RES014), vigencia (RES006), loja
   * (RES005), dadosFiscais (RES007), then the optional day totals, then fundoTroco (RES009),
   * totalClientes (RES010) and componente (RES011). Once the totals are flagged, each of their
   * five sets is required. No store access happens here.
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    CSIDebug.println("############################################");
    CSIDebug.println("MontaResumoFechamentoDia.monta() ===> INICIO");

    if ((dado != null) && ((dado instanceof DadosResumoFechamentoDia))) {
      DadosResumoFechamentoDia dadosResumoFechamentoDia = (DadosResumoFechamentoDia)dado;
      Data dataInicioValidade = null;
      DadosFiscais dadosFiscais = null;
      ResumoFechamentoDia resumoFechamentoDia = null;
      TotalDia totalDia = null;
      Vigencia vigencia = null;
      CSIBigDecimal fundoTroco = null;
      String loja = null;
      String componente = null;
      int totalClientes = 0;

      if ((!(dadosResumoFechamentoDia.getDataInicioValidade() != null)) || 
        (!(dadosResumoFechamentoDia.getDataInicioValidade().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES014", null, "Data de início de validade não informada.");
      }
      dataInicioValidade = dadosResumoFechamentoDia.getDataInicioValidade().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> dataInicioValidade = " + dataInicioValidade);
      // vigencia and loja are read through a cast to DadosResumo, which succeeds only when the
      // input's class is a subtype of DadosResumo.
      if ((!(((DadosResumo)dadosResumoFechamentoDia).getVigencia() != null)) || 
        (!(((DadosResumo)dadosResumoFechamentoDia).getVigencia().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES006");
      }
      vigencia = ((DadosResumo)dadosResumoFechamentoDia).getVigencia().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> vigencia = " + vigencia);
      if ((!(((DadosResumo)dadosResumoFechamentoDia).getLoja() != null)) || 
        (!(((DadosResumo)dadosResumoFechamentoDia).getLoja().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES005");
      }
      loja = ((DadosResumo)dadosResumoFechamentoDia).getLoja().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> loja = " + loja);
      if ((!(dadosResumoFechamentoDia.getDadosFiscais() != null)) || 
        (!(dadosResumoFechamentoDia.getDadosFiscais().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES007");
      }
      dadosFiscais = dadosResumoFechamentoDia.getDadosFiscais().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> dadosFiscais = " + dadosFiscais);

      CSIDebug.println("@@@@@@@@@@@@@ dadosResumoFechamentoDia.getTotalDia() => " + dadosResumoFechamentoDia.getTotalDia());
      // Without a flagged totalDia wrapper the summary is built with no TotalDia, and the
      // setTotalDia call below is skipped.
      if ((dadosResumoFechamentoDia.getTotalDia() != null) && (dadosResumoFechamentoDia.getTotalDia().getAltera())) {
        DadoTotalDia dadosTotalDia = dadosResumoFechamentoDia.getTotalDia();
        ConjuntoTotalVendedor totaisVendedorDia = null;
        ConjuntoTotalImposto totaisImposto = null;
        ConjuntoTotalRecebimento totaisSangria = null;
        ConjuntoTotalOperacao totaisOperacoes = null;
        ConjuntoTotalFidelizacao totaisFidelizacao = null;

        // Inside the totals the sets are checked in the order vendedor (RES017), imposto (RES018),
        // sangria (RES019), operacoes (RES020) and fidelizacao (RES021). Unlike in altera, each
        // element is added whatever tipoOperacao it carries.
        if ((!(dadosTotalDia.getTotaisVendedorDia() != null)) || 
          (!(dadosTotalDia.getTotaisVendedorDia().getAltera())))
        {
          throw new ExcecaoDadoInvalido("RES017");
        }
        else {
          totaisVendedorDia = new ConjuntoTotalVendedor();
          Enumeration enumTotalVendedor = dadosTotalDia.getTotaisVendedorDia().getValor().elements();
          while (enumTotalVendedor.hasMoreElements()) {
            DadoOpcaoVetorTotalVendedor elementoTotalVendedor = (DadoOpcaoVetorTotalVendedor)enumTotalVendedor.nextElement();
            TotalVendedor totalVendedor = null;
            DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
            String codUsuario = null;
            ConjuntoTotalSecao totaisSecaoDia = null;

            // Each vendedor element needs a flagged user code (RES026) and a flagged section set
            // (RES025); section entries are added as given, without the empty-codMercadologico
            // filter that montaTotalVendedor applies.
            if ((dadosTotalVendedor.getCodUsuario() == null) || 
              (!(dadosTotalVendedor.getCodUsuario().getAltera())))
            {
              throw new ExcecaoDadoInvalido("RES026");
            }
            codUsuario = dadosTotalVendedor.getCodUsuario().getValor();

            if ((dadosTotalVendedor.getTotaisSecaoDia() == null) || 
              (!(dadosTotalVendedor.getTotaisSecaoDia().getAltera())))
            {
              throw new ExcecaoDadoInvalido("RES025");
            }
            totaisSecaoDia = new ConjuntoTotalSecao();
            Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
            while (enumTotalSecao.hasMoreElements()) {
              DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao)enumTotalSecao.nextElement();
              TotalSecao totalSecao = null;
              totalSecao = elementoTotalSecao.getValor();
              try {
                totaisSecaoDia.inclui(totalSecao);
              } catch (ExcecaoObjetoJaExistente e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
            try {
              // The TotalVendedor constructor can reject the user code or the section set; both
              // checked exceptions are wrapped.
              totalVendedor = new TotalVendedor(codUsuario, totaisSecaoDia);
            } catch (ExcecaoUsuarioInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoTotalSecaoInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }

            if ((dadosTotalVendedor.getTotaisSecaoDia() == null) || 
              (!(dadosTotalVendedor.getTotaisSecaoDia().getAltera())))
            {
              throw new ExcecaoDadoInvalido("RES025");
            }
            ConjuntoTotalSecao totaisSecaoDiaConj = new ConjuntoTotalSecao();
            Enumeration enumTotalSecao1 = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
            while (enumTotalSecao1.hasMoreElements()) {
              DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao)enumTotalSecao1.nextElement();
              TotalSecao totalSecao = null;
              totalSecao = elementoTotalSecao.getValor();
              try {
                totaisSecaoDiaConj.inclui(totalSecao);
              } catch (ExcecaoObjetoJaExistente e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
            totalVendedor.setConjTotais(totaisSecaoDiaConj);

            if ((dadosTotalVendedor.getCodUsuario() == null) || 
              (!(dadosTotalVendedor.getCodUsuario().getAltera())))
            {
              throw new ExcecaoDadoInvalido("RES026");
            }
            totalVendedor.setCodigoUsuario(dadosTotalVendedor.getCodUsuario().getValor());
            try {
              // Two vendedor entries with the same key make the second inclui throw, failing the
              // whole build with ExcecaoDadoInvalido; duplicates fail the same way in every set
              // built in this method.
              totaisVendedorDia.inclui(totalVendedor);
            } catch (ExcecaoObjetoJaExistente e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }

          if ((dadosTotalDia.getTotaisImposto() == null) || 
            (!(dadosTotalDia.getTotaisImposto().getAltera()))) {
            throw new ExcecaoDadoInvalido("RES018");
          }
          totaisImposto = new ConjuntoTotalImposto();
          Enumeration enumTotalImposto = dadosTotalDia.getTotaisImposto().getValor().elements();
          while (enumTotalImposto.hasMoreElements()) {
            DadoOpcaoVetorTotalImposto elementoTotalImposto = (DadoOpcaoVetorTotalImposto)enumTotalImposto.nextElement();
            TotalImposto totalImposto = null;
            totalImposto = elementoTotalImposto.getValor();
            try {
              totaisImposto.inclui(totalImposto);
            } catch (ExcecaoObjetoJaExistente e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }

          if ((dadosTotalDia.getTotaisSangria() == null) || 
            (!(dadosTotalDia.getTotaisSangria().getAltera())))
          {
            throw new ExcecaoDadoInvalido("RES019");
          }
          totaisSangria = new ConjuntoTotalRecebimento();
          Enumeration enumTotalRecebimento = dadosTotalDia.getTotaisSangria().getValor().elements();

          CSIDebug.println("@@@@@@@@@ - Montando totais Sangrias  (TotaisRecebimento)");
          while (enumTotalRecebimento.hasMoreElements()) {
            DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
            TotalRecebimento totalRecebimento = null;
            totalRecebimento = elementoTotalRecebimento.getValor();
            try {
              totaisSangria.inclui(totalRecebimento);
            } catch (ExcecaoObjetoJaExistente e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }

          if ((dadosTotalDia.getTotaisOperacoes() == null) || 
            (!(dadosTotalDia.getTotaisOperacoes().getAltera())))
          {
            throw new ExcecaoDadoInvalido("RES020");
          }
          totaisOperacoes = new ConjuntoTotalOperacao();
          Enumeration enumTotalOperacao = dadosTotalDia.getTotaisOperacoes().getValor().elements();
          while (enumTotalOperacao.hasMoreElements()) {
            DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao)enumTotalOperacao.nextElement();
            TotalOperacao totalOperacao = null;
            DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
            String tipoDeOperacao = null;

            // tipoDeOperacao stays null when unflagged and is passed to the constructor as it is;
            // its two checked exceptions are wrapped.
            if ((dadosTotalOperacao.getTipoDeOperacao() != null) && 
              (dadosTotalOperacao.getTipoDeOperacao().getAltera())) {
              tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
            }
            try
            {
              totalOperacao = new TotalOperacao(tipoDeOperacao);
            } catch (ExcecaoStringInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoTipoInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }
            ConjuntoTotalRecebimento totaisRecebimentos;
            if ((dadosTotalOperacao.getTipoDeOperacao() != null) && 
              (dadosTotalOperacao.getTipoDeOperacao().getAltera()))
            {
              try {
                totalOperacao.setTipoDeOperacao(dadosTotalOperacao.getTipoDeOperacao().getValor());
              }
              catch (ExcecaoTipoInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }

            // Unlike montaTotalOperacao, this path adds every recebimento entry, including ones
            // with a null forma or moeda, and copies each counter only when it is flagged.
            if ((dadosTotalOperacao.getTotaisRecebimentos() != null) && 
              (dadosTotalOperacao.getTotaisRecebimentos().getAltera())) {
              totaisRecebimentos = new ConjuntoTotalRecebimento();
              Enumeration enumTotalRecebimento1 = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements();
              while (enumTotalRecebimento1.hasMoreElements()) {
                DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento1.nextElement();
                TotalRecebimento totalRecebimento = null;
                totalRecebimento = elementoTotalRecebimento.getValor();
                try {
                  totaisRecebimentos.inclui(totalRecebimento);
                } catch (ExcecaoObjetoJaExistente e) {
                  throw new ExcecaoDadoInvalido(e);
                }
              }
              totalOperacao.setTotaisRecebimento(totaisRecebimentos);
            }
            if ((dadosTotalOperacao.getNumeroCupons() != null) && 
              (dadosTotalOperacao.getNumeroCupons().getAltera())) {
              totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
            }
            if ((dadosTotalOperacao.getNumeroCuponsCancelados() != null) && 
              (dadosTotalOperacao.getNumeroCuponsCancelados().getAltera()))
            {
              totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
            }

            if ((dadosTotalOperacao.getNumeroItens() != null) && 
              (dadosTotalOperacao.getNumeroItens().getAltera())) {
              totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
            }
            if ((dadosTotalOperacao.getNumeroItensCancelados() != null) && 
              (dadosTotalOperacao.getNumeroItensCancelados().getAltera()))
            {
              totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
            }

            if ((dadosTotalOperacao.getValorItensCancelados() != null) && 
              (dadosTotalOperacao.getValorItensCancelados().getAltera()))
            {
              totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
            }

            if ((dadosTotalOperacao.getValorDescontos() != null) && 
              (dadosTotalOperacao.getValorDescontos().getAltera())) {
              totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
            }

            if ((dadosTotalOperacao.getValorEncargos() != null) && 
              (dadosTotalOperacao.getValorEncargos().getAltera()))
            {
              totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
            }
            try {
              totaisOperacoes.inclui(totalOperacao);
            } catch (ExcecaoObjetoJaExistente e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }

          if ((dadosTotalDia.getTotaisFidelizacao() == null) || 
            (!(dadosTotalDia.getTotaisFidelizacao().getAltera())))
          {
            throw new ExcecaoDadoInvalido("RES021");
          }
          totaisFidelizacao = new ConjuntoTotalFidelizacao();
          Enumeration enumTotalFidelizacao = dadosTotalDia.getTotaisFidelizacao().getValor().elements();
          while (enumTotalFidelizacao.hasMoreElements()) {
            DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao)enumTotalFidelizacao.nextElement();
            TotalFidelizacao totalFidelizacao = null;
            totalFidelizacao = elementoTotalFidelizacao.getValor();
            try {
              totaisFidelizacao.inclui(totalFidelizacao);
            } catch (ExcecaoObjetoJaExistente e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }
          CSIDebug.println("@@@@ Construindo TotalDia ...................");
          // All five sets exist at this point, because each missing or unflagged one threw earlier
          // in this block.
          totalDia = new TotalDia(totaisVendedorDia, totaisImposto, totaisSangria, totaisOperacoes, totaisFidelizacao);
        }
      }
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> totalDia = " + totalDia);
      if ((!(dadosResumoFechamentoDia.getFundoTroco() != null)) || 
        (!(dadosResumoFechamentoDia.getFundoTroco().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES009");
      }
      fundoTroco = dadosResumoFechamentoDia.getFundoTroco().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> fundoTroco = " + fundoTroco);
      if ((!(dadosResumoFechamentoDia.getTotalClientes() != null)) || 
        (!(dadosResumoFechamentoDia.getTotalClientes().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES010");
      }
      totalClientes = dadosResumoFechamentoDia.getTotalClientes().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> totalClientes = " + totalClientes);
      if ((!(dadosResumoFechamentoDia.getComponente() != null)) || 
        (!(dadosResumoFechamentoDia.getComponente().getAltera())))
      {
        throw new ExcecaoDadoInvalido("RES011");
      }
      componente = dadosResumoFechamentoDia.getComponente().getValor();
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> componente = " + componente);
      try
      {
        CSIDebug.println("@@@@@@@@@@ MontaResumoFechamentoDia.monta() ===> vai construir ResumoFechamentoDia...");
        // The constructor takes vigencia, loja, fiscal data, fundoTroco, totalClientes and
        // componente; totals and both dates are set afterwards. Its five checked exceptions are
        // wrapped one by one.
        resumoFechamentoDia = new ResumoFechamentoDia(vigencia, loja, dadosFiscais, fundoTroco, totalClientes, componente);
        CSIDebug.println("@@@@@@@@@@ MontaResumoFechamentoDia.monta() ===> construiu ResumoFechamentoDia!!!");
      }
      catch (ExcecaoStringInvalido e) {
        throw new ExcecaoDadoInvalido(e);
      } catch (ExcecaoVigenciaInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      } catch (ExcecaoCodigoInvalido e) {
        throw new ExcecaoDadoInvalido(e);
      } catch (ExcecaoDataInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      } catch (ExcecaoDadosFiscaisInvalido e) {
        throw new ExcecaoDadoInvalido(e);
      }
      try {
        // setTotalDia is skipped when no totals were given, leaving whatever TotalDia the
        // constructor set up.
        if (totalDia != null)
          resumoFechamentoDia.setTotalDia(totalDia);
      }
      catch (ExcecaoCodigoInvalido e) {
        throw new ExcecaoDadoInvalido(e);
      }
      try {
        // The start-of-validity date is always present here, because its absence threw RES014 at
        // the start.
        resumoFechamentoDia.setDataInicioValidade(dataInicioValidade);
      } catch (ExcecaoDataInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      }

      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> dataInicioValidade = " + dataInicioValidade);

      // dataUltimaAlteracao is the only optional scalar; without it the value logged below is
      // whatever the constructor left.
      if ((dadosResumoFechamentoDia.getDataUltimaAlteracao() != null) && 
        (dadosResumoFechamentoDia.getDataUltimaAlteracao().getAltera()))
      {
        try {
          resumoFechamentoDia.setDataUltimaAlteracao(dadosResumoFechamentoDia.getDataUltimaAlteracao().getValor());
        } catch (ExcecaoDataInvalida e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> dataUltimaAlteracao = " + resumoFechamentoDia.getDataUltimaAlteracao());
      CSIDebug.println("MontaResumoFechamentoDia.monta() ===> FIM");
      CSIDebug.println("#########################################");
      CSIDebug.println("");

      return resumoFechamentoDia;
    }
    throw new ExcecaoDadoInvalido("TG40", "ResumoFechamentoDia", null);
  }

  /**
   * Builds a new TotalOperacao for an inclusao element in altera. The type is taken only when
   * flagged, recebimento entries are added only when getFormaAssociada and getMoedaUtilizada are
   * both non-null, and each counter is copied whenever its wrapper exists. A duplicate recebimento
   * key throws ExcecaoDadoInvalido.
   */
  private TotalOperacao montaTotalOperacao(DadoOpcaoVetorTotalOperacao dadosTotalOperacao)
    throws ExcecaoDadoInvalido
  {
    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: montaTotalOperacao ");
    TotalOperacao totalOperacao = null;
    String tipoDeOperacao = null;

    if ((dadosTotalOperacao.getTipoDeOperacao() != null) && 
      (dadosTotalOperacao.getTipoDeOperacao().getAltera())) {
      tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
    }
    try
    {
      totalOperacao = new TotalOperacao(tipoDeOperacao);
    } catch (ExcecaoStringInvalido e) {
      throw new ExcecaoDadoInvalido(e);
    } catch (ExcecaoTipoInvalido e) {
      throw new ExcecaoDadoInvalido(e);
    }
    if ((dadosTotalOperacao.getTotaisRecebimentos() != null) && 
      (dadosTotalOperacao.getTotaisRecebimentos().getAltera()))
    {
      // A freshly built TotalOperacao may already hold a recebimento set; when it holds none, a
      // new one is made and set on the operation after the loop.
      ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
      if (conjuntoTotaisRecebimentos == null) conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
      Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements();
      while (enumTotalRecebimento.hasMoreElements()) {
        DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
        TotalRecebimento totalRecebimento = null;
        totalRecebimento = elementoTotalRecebimento.getValor();
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento);
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada());
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalOperacao  => totalRecebimento.getIDForma() : " + totalRecebimento.getIDForma());
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada());
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade());
        try {
          // For example, three entries of which one has a null moeda give a set of two; the
          // skipped entry is only logged.
          if ((totalRecebimento.getFormaAssociada() != null) && (totalRecebimento.getMoedaUtilizada() != null))
            conjuntoTotaisRecebimentos.inclui(totalRecebimento);
          else {
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: montaTotalOperacao  =>  FormaRecebimento ou MoedaUtilizada vieram nulos");
          }
        }
        catch (ExcecaoObjetoJaExistente e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
      totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);
    }
    // Only a null check guards these copies, so a wrapper that is present with its altera flag
    // cleared still has its value copied.
    if (dadosTotalOperacao.getNumeroCupons() != null) {
      totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
    }
    if (dadosTotalOperacao.getNumeroCuponsCancelados() != null) {
      totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
    }
    if (dadosTotalOperacao.getNumeroItens() != null) {
      totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
    }
    if (dadosTotalOperacao.getNumeroItensCancelados() != null) {
      totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
    }
    if (dadosTotalOperacao.getValorItensCancelados() != null) {
      totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
    }
    if (dadosTotalOperacao.getValorDescontos() != null) {
      totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
    }
    if (dadosTotalOperacao.getValorEncargos() != null) {
      totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
    }
    return totalOperacao;
  }

  /**
   * Builds a new TotalVendedor for an inclusao element in altera. A missing user-code wrapper
   * leaves the empty string, and that wrapper's flag is never consulted. Section entries are added
   * only when their secao has a non-null, non-empty codMercadologico, and a duplicate section key
   * throws ExcecaoDadoInvalido.
   */
  private TotalVendedor montaTotalVendedor(DadoOpcaoVetorTotalVendedor dadosTotalVendedor)
    throws ExcecaoDadoInvalido
  {
    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaResumoFechamentoDia :: montaTotalOperacao ");
    TotalVendedor totalVendedor = null;
    String codUsuario = "";

    if ((dadosTotalVendedor.getCodUsuario() != null)) {
      codUsuario = dadosTotalVendedor.getCodUsuario().getValor();
    }
    try
    {
      // The one-argument constructor's ExcecaoUsuarioInvalido is wrapped; any check on the user
      // code happens inside that constructor.
      totalVendedor = new TotalVendedor(codUsuario);
    } catch (ExcecaoUsuarioInvalido e) {
      throw new ExcecaoDadoInvalido(e);
    }

    if ((dadosTotalVendedor.getTotaisSecaoDia() != null) && 
      (dadosTotalVendedor.getTotaisSecaoDia().getAltera()))
    {
      ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();
      if (conjuntoTotaisSecao == null) conjuntoTotaisSecao = new ConjuntoTotalSecao();
      Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
      while (enumTotalSecao.hasMoreElements()) {
        DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao)enumTotalSecao.nextElement();
        TotalSecao totalSecao = null;
        totalSecao = elementoTotalSecao.getValor();
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalSecao  => totalSecao : " + totalSecao);
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalSecao  => totalSecao.getTotal().toString() : " + totalSecao.getTotal().toString());
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalSecao  => totalSecao.getSecao() : " + totalSecao.getSecao());
        CSIDebug.println("MontaResumoFechamentoDia :: montaTotalSecao  => totalSecao.getSecao().getCodMercadologico() : " + totalSecao.getSecao().getCodMercadologico());
        // For example, a section whose codMercadologico is "" or null is skipped without error,
        // while one with a non-empty code is added.
        try {
          if ((totalSecao.getSecao().getCodMercadologico() != null) && 
            (!(totalSecao.getSecao().getCodMercadologico().equals(""))))
            conjuntoTotaisSecao.inclui(totalSecao);
        }
        catch (ExcecaoObjetoJaExistente e)
        {
          throw new ExcecaoDadoInvalido(e);
        }
      }
      totalVendedor.setConjTotais(conjuntoTotaisSecao);
    }

    return totalVendedor;
  }

  /**
   * Maps an operation code to the two TipoTransacaoBanco descriptors used for it. Codes 1, 2 and 3
   * give a first entry built from (105, 7); codes 6, 1005, 1006 and 1007 give (105, 6). The second
   * entry is (100, 6) for every accepted code, so operacao 2 returns [(105, 7), (100, 6)].
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
    throws ExcecaoParametroInvalido
  {
    TipoTransacaoBanco[] retorno;
    switch (operacao)
    {
    case 1:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 7);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 6:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 6);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 3:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 7);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 2:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 7);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 1005:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 6);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 1006:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 6);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    case 1007:
      retorno = new TipoTransacaoBanco[2];
      retorno[0] = new TipoTransacaoBanco(105, 6);
      retorno[1] = new TipoTransacaoBanco(100, 6);
      break;
    // Any code not listed, such as 0 or a negative value, throws ExcecaoParametroInvalido instead
    // of returning an empty array.
    default:
      throw new ExcecaoParametroInvalido();
    }
    return retorno;
  }
}
