/*
 * Builds, changes, looks up and deletes ResumoRecebimentos records held in a CadastroResumo,
 * working from DadosResumoRecebimentos data objects. Each method that takes data first rejects
 * null or wrong-type input with TG40. getChave builds the lookup key from the vigencia, loja and
 * forma de recebimento values, and consulta, exclui and altera all use it. inclui stores a
 * complete object built by monta, which requires every field to be flagged as supplied. atualiza
 * runs altera, which fetches the stored record and copies over only the flagged fields, and then
 * saves the result. getBancosUtilizados maps operation codes to bank/transaction pairs.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;

/**
 * Implementa os serviços do CAD para DadosResumoRecebimentos.
 */
public class MontaResumoRecebimentos implements IntManutencaoDados {

    /**
     * Armazena o CadastroResumo.
     */
    CadastroResumo cadastroResumo;

    /**
     * Construtor
     */
    public MontaResumoRecebimentos(CadastroResumo newCadastroResumo) {

        // Every lookup and write in the methods below goes through this stored repository, so all
        // operations on one instance share it.
        cadastroResumo = newCadastroResumo;
    }

    /**
     * Altera um objeto do tipo <code>ObjetoCadastro</code> com base nos
     * dados de um objeto do tipo <code>DadosGerais</code>.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws
            ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // altera repeats the TG40 check because it is public and may be called directly, not only
        // through atualiza.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        DadosResumoRecebimentos dadosResumoRecebimentos =
            (DadosResumoRecebimentos) dado;

        ResumoRecebimentos resumoRecebimentos = null;

        // RES015 - Deve existir data de inicio de validade ao identificar
        //          do objeto.
        if ((dadosResumoRecebimentos.getDataInicioValidade() == null) ||
            !dadosResumoRecebimentos.getDataInicioValidade().getAltera()) {
            // A date wrapper that is present but whose getAltera flag is false counts as missing,
            // so the caller must both supply the start date and mark it as supplied.
            throw new ExcecaoDadoInvalido("RES015", null,
                    "Data de in\u00edcio de validade n\u00e3o informada.");
        }

        // The same supplied date is checked again after the lookup (RES016): if it falls after the
        // stored record's start date the change is refused. For example, a stored start on the
        // 10th and a supplied start on the 12th is rejected.
        Data dataInicioValidade =
            dadosResumoRecebimentos.getDataInicioValidade().getValor();


        // Busca o objeto a ser alterado.
        resumoRecebimentos = (ResumoRecebimentos) cadastroResumo.busca(
            (ChaveResumo) getChave(dado));


        // RES016 - A data de inicio de validade informada não pode ser
	    //          posterior à data de inicio de validade do objeto.
	    if (dadosResumoRecebimentos.getDataInicioValidade().getValor().
        depoisSemHora(resumoRecebimentos.getDataInicioValidade()))
	          throw new ExcecaoDadoInvalido("RES016");


        // Verifica se faz a checagem da versão.
        if ((checaVersao) && (
                resumoRecebimentos.getNumeroVersao() ==
                    dadosResumoRecebimentos.getNumeroVersao()) ||
                !checaVersao) {

            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getFormaRecebimento() != null) &&
                    dadosResumoRecebimentos.getFormaRecebimento().getAltera()) {

                // The version test above passes when checaVersao is false, or when the stored and
                // supplied version numbers are equal; any other case raises ExcecaoVersaoIncorreta
                // wrapped in ExcecaoDadoInvalido. Within the block, each attribute is copied only
                // when its wrapper exists and is flagged as supplied, so omitted fields keep their
                // stored values.
                try {
                    resumoRecebimentos.setFormaRecebimento(
                            dadosResumoRecebimentos.getFormaRecebimento().
                            getValor());
                }
                catch (ExcecaoStringInvalido e) {
                    // The setter's string error is rewrapped so that callers only have to handle
                    // the exceptions this method declares.
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getValorRecebimentos() != null) &&
                    dadosResumoRecebimentos.getValorRecebimentos().getAltera()) {

                try {
                    resumoRecebimentos.setValorRecebimentos(
                            dadosResumoRecebimentos.getValorRecebimentos().
                            getValor());
                }
                catch (ExcecaoDadoInvalido e) {
                    // The setter's own ExcecaoDadoInvalido is wrapped in a new instance rather
                    // than passed on as it is.
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getQtdeClientes() != null) &&
                    dadosResumoRecebimentos.getQtdeClientes().getAltera()) {

                // The quantity and term-total setters are called without a try block, since no
                // checked exception is caught around them here.
                resumoRecebimentos.setQtdeClientes(
                        dadosResumoRecebimentos.getQtdeClientes().getValor());
            }

            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getTotalAPrazo() != null) &&
                    dadosResumoRecebimentos.getTotalAPrazo().getAltera()) {

                resumoRecebimentos.setTotalAPrazo(
                        dadosResumoRecebimentos.getTotalAPrazo().getValor());
            }

            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getLoja() != null) &&
                    dadosResumoRecebimentos.getLoja().getAltera()) {

                try {
                    // Loja, forma de recebimento and vigencia are also the key fields that
                    // getChave used to find this record, so setting them from the same data writes
                    // back the values used for the lookup.
                    resumoRecebimentos.setLoja(dadosResumoRecebimentos.
                                               getLoja().getValor());
                }
                catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            // Seta o valor caso o atributo tenha sido alterado.
            if ((dadosResumoRecebimentos.getVigencia() != null) &&
                    dadosResumoRecebimentos.getVigencia().getAltera()) {

                try {
                    resumoRecebimentos.setVigencia(dadosResumoRecebimentos.
                            getVigencia().getValor());
                }
                catch (ExcecaoVigenciaInvalida e) {
                    // An invalid vigencia is reported to callers as invalid data.
                    throw new ExcecaoDadoInvalido(e);
                }
            }

			// Seta o valor caso o atributo tenha sido alterado.
			if ((dadosResumoRecebimentos.getDataUltimaAlteracao() != null) &&
				dadosResumoRecebimentos.getDataUltimaAlteracao().getAltera()) {

				try {
					resumoRecebimentos.setDataUltimaAlteracao(dadosResumoRecebimentos.
					getDataUltimaAlteracao().getValor());
				}
				catch (ExcecaoDataInvalida e) {
					// The date of last change is optional here, as it is in monta, and a rejected
					// date is reported as invalid data.
					throw new ExcecaoDadoInvalido(e);
				}
			}

        }
        else
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

        // The record is changed in memory only; persisting it is left to the caller, as atualiza
        // does.
        return resumoRecebimentos;
	}

    /**
     * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(DadosGerais, boolean)
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        // The record is saved only if altera returns normally; any validation, lookup or version
        // failure propagates before the repository is touched.
        ResumoRecebimentos resumoRecebimentos =
                (ResumoRecebimentos) altera(dado, checaVersao);

        // The same instance that was fetched and changed by altera is handed back to the
        // repository for storage.
        cadastroResumo.atualiza(resumoRecebimentos);
    }


    /**
     * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(DadosGerais)
     */
    public boolean consulta(DadosGerais dado)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido {

        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        // The key is rebuilt from the data's key fields, so other fields in the data have no
        // effect on the query.
        ChaveResumo chave = (ChaveResumo) getChave(dado);

        // The result reflects the repository's answer for this key.
        return (cadastroResumo.consulta(chave));
    }


    /**
     * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(DadosGerais)
     */
    public void exclui(DadosGerais dado)
            throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoDadoInvalido {


        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        // Deletion is by key only; the rest of the data, including the version, is not compared
        // here.
        ChaveResumo chave = (ChaveResumo) getChave(dado);

        cadastroResumo.exclui(chave);
    }

    /**
     * Retorna a chave do objeto a ser pesquisado.
     */
    public Chave getChave(DadosGerais dado)
            throws ExcecaoDadoInvalido {

        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);


        // Tipo de resumo 2: recebimentos.
        ChaveResumo chave = new ChaveResumo(2,
                ((DadosResumoRecebimentos) dado).getVigencia().getValor(),
                ((DadosResumoRecebimentos) dado).getLoja().getValor(),
                ((DadosResumoRecebimentos) dado).getFormaRecebimento().
                getValor());

        // The leading 2 marks the key as a receipts summary. The three key values are read with
        // getValor whatever their getAltera flag says, so a key can be built from values the
        // caller did not mark as supplied.
        return chave;
    }

    /**
     * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(DadosGerais)
     */
    public void inclui(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido,
            ExcecaoObjetoJaExistente {


        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        // monta validates and builds the complete object before the repository sees it, so a
        // missing field stops the insert with no partial write.
        cadastroResumo.inclui((ResumoRecebimentos) monta(dado));
    }

    /**
     * Monta um ResumoRecebimentos a partir dos dados passados.
     */
    public ObjetoCadastro monta(DadosGerais dado)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido {

        // TG40 - Dado nulo ou de tipo diferente de DadosResumoRecebimentos.
        if ((dado == null) || !(dado instanceof DadosResumoRecebimentos))
            throw new ExcecaoDadoInvalido("TG40", "ResumoRecebimentos", null);

        // The cast is safe here because the TG40 check above guarantees the runtime type.
        DadosResumoRecebimentos dadosResumoRecebimentos =
            (DadosResumoRecebimentos) dado;

        ResumoRecebimentos resumoRecebimentos = null;

        Vigencia vigencia = null;
        String loja = null;
        String formaRecebimento = null;
        CSIBigDecimal valorRecebimentos = null;
		// The 0 is only an initial value; it is replaced or the method throws before the
		// constructor uses it.
		int qtdeClientes = 0;
        CSIBigDecimal totalAPrazo = null;
		Data dataInicioValidade = null;

		// RES014 - Deve existir data de inicio de validade ao identificar do objeto.
		if ((dadosResumoRecebimentos.getDataInicioValidade() != null) &&
			dadosResumoRecebimentos.getDataInicioValidade().getAltera())
			dataInicioValidade = dadosResumoRecebimentos.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("RES014", null, "Data de in\u00edcio de validade n\u00e3o informada.");

        // The required fields are checked in a fixed order (vigencia RES006, loja RES005, forma
        // RES027, valor RES028, quantidade RES010, total a prazo RES029), and the first missing
        // one decides the error. For example, data lacking both loja and totalAPrazo fails with
        // RES005.
        if ((dadosResumoRecebimentos.getVigencia() != null) &&
           (dadosResumoRecebimentos.getVigencia().getAltera()))
          vigencia = dadosResumoRecebimentos.getVigencia().getValor();
        else
          throw new ExcecaoDadoInvalido("RES006");

		if ((dadosResumoRecebimentos.getLoja() != null) &&
            (dadosResumoRecebimentos.getLoja().getAltera()))
          loja = dadosResumoRecebimentos.getLoja().getValor();
        else
          throw new ExcecaoDadoInvalido("RES005");

		if ((dadosResumoRecebimentos.getFormaRecebimento() != null) &&
		   (dadosResumoRecebimentos.getFormaRecebimento().getAltera()))
		  formaRecebimento = dadosResumoRecebimentos.getFormaRecebimento().getValor();
        else
          throw new ExcecaoDadoInvalido("RES027");

		if (dadosResumoRecebimentos.getValorRecebimentos() != null &&
		   (dadosResumoRecebimentos.getValorRecebimentos().getAltera()))
		  valorRecebimentos = dadosResumoRecebimentos.getValorRecebimentos().getValor();
		else
		  throw new ExcecaoDadoInvalido("RES028");

		if ((dadosResumoRecebimentos.getQtdeClientes() != null) &&
            (dadosResumoRecebimentos.getQtdeClientes().getAltera()))
          qtdeClientes = dadosResumoRecebimentos.getQtdeClientes().getValor();
        else
          throw new ExcecaoDadoInvalido("RES010");

        if ((dadosResumoRecebimentos.getTotalAPrazo() != null) &&
           (dadosResumoRecebimentos.getTotalAPrazo().getAltera()))
          totalAPrazo = dadosResumoRecebimentos.getTotalAPrazo().getValor();
        else
          throw new ExcecaoDadoInvalido("RES029");

        try {
          // The constructor may reject a string, the vigencia or other data; each of these is
          // converted to ExcecaoDadoInvalido so inclui sees a single error type.
          resumoRecebimentos = new ResumoRecebimentos(
            vigencia,
            loja,
            formaRecebimento,
            valorRecebimentos,
			qtdeClientes,
            totalAPrazo);
        }
        catch(ExcecaoStringInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
        catch(ExcecaoVigenciaInvalida e) {
          throw new ExcecaoDadoInvalido(e);
        }
        catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        }


        // Seta os demais dados do resumo de acordo com o dado.
		try {
            // The start date, already required as RES014 above, is not a constructor argument, so
            // it is applied after construction.
            resumoRecebimentos.setDataInicioValidade(dataInicioValidade);
		}
		catch(ExcecaoDataInvalida e){
		  throw new ExcecaoDadoInvalido(e);
		}

		// Only the last-change date is optional; it is copied when present and flagged.
		if ((dadosResumoRecebimentos.getDataUltimaAlteracao() != null) &&
			dadosResumoRecebimentos.getDataUltimaAlteracao().getAltera()) {
			try {
				resumoRecebimentos.setDataUltimaAlteracao(dadosResumoRecebimentos.
				getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

        // Retorna o resumo de recebimentos.
        return resumoRecebimentos;
    }

    /**
     *  Retorna os bancos utilizados para uma transação/operação
     * @param operacao O código da operação.
     * @throws ExcecaoParametroInvalido
     * @return TipoTransacaoBanco[]
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
        throws ExcecaoParametroInvalido {

        TipoTransacaoBanco retorno[];

        // The result depends only on operacao, and every call allocates a new one-element array.
        // Codes 1, 2 and 3 map to TipoTransacaoBanco(105, 7); codes 6, 1005, 1006 and 1007 map to
        // TipoTransacaoBanco(105, 6). For example, operacao 1006 yields one entry (105, 6).
        switch (operacao) {
          case 1:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 7);
            break;

          case 2:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 7);
            break;

          case 3:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 7);
            break;

          case 6:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 6);
            break;

          case 1005:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 6);
            break;

          case 1006:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 6);
            break;

          case 1007:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(105, 6);
            break;


          default:
            // Any code without a case, for example 4, is rejected rather than returning an empty
            // array.
            throw new ExcecaoParametroInvalido();
        }
        // At this point retorno has been assigned by one of the cases, since the default branch
        // always throws.
        return retorno;
    }
}
