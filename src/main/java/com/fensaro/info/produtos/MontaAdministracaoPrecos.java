/*
 * Turns DadosAdministracaoPrecos transfer data into AdministracaoPrecos objects, either updating
 * one already held in the price-administration cadastro or building a new one. Both paths look up
 * the referenced product and sale-price type by code through the cadastros passed to the
 * constructor. Lookup and validation failures become ExcecaoDadoInvalido, so callers see a single
 * bad-data error.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensPrecoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaAdministracaoPrecos {

    private CadastroAdministracaoPrecos cadAdm;

    private CadastroTipoPrecoVenda cadVenda;

    private CadastroProduto cadProd;

    public MontaAdministracaoPrecos(CadastroAdministracaoPrecos novoAdm, CadastroTipoPrecoVenda novoVenda, CadastroProduto novoPRCL) {
        super();
        this.cadAdm = novoAdm;
        this.cadVenda = novoVenda;
        this.cadProd = novoPRCL;
    }

    /**
     * Finds the existing record by its code and applies only the fields flagged as changed.
     * Changes go straight onto the object returned by cadAdm.busca, in the order product, price
     * type, price. A change applied before a later exception is not undone here. A missing record
     * surfaces as ExcecaoObjetoInexistente, while a missing referenced product or type becomes
     * ExcecaoDadoInvalido.
     */
    public AdministracaoPrecos atualiza(DadosGerais elemento, boolean checaVersao, Funcao funcao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
        try {
            // The cast fails with ClassCastException for any other DadosGerais subtype.
            DadosAdministracaoPrecos dadosAdm = (DadosAdministracaoPrecos) elemento;
            String codigo = (dadosAdm.getCodigo()).getValor();
            AdministracaoPrecos adm = this.cadAdm.busca(new ChaveString(codigo));

            // Passes when checaVersao is false, or when the stored and incoming version numbers
            // are equal. For example, stored 3 and incoming 2 with checaVersao true reaches
            // ExcecaoVersaoIncorreta, which the outer catch rewraps as ExcecaoErroCAD.
            if (((ObjetoCadastro) adm).getNumeroVersao() == ((DadosGerais) dadosAdm).getNumeroVersao() && checaVersao || !checaVersao) {
                // A field is applied only when it is present and marked by getAltera, so unchanged
                // fields keep their stored values.
                if (dadosAdm.getProdutoAgendado() != null && ((Dado) (dadosAdm.getProdutoAgendado()))
                        .getAltera()) {
                    try {
                        Produto p = this.cadProd.busca(new CodGeral(dadosAdm.getProdutoAgendado().getValor()));
                        adm.setProdutoAgendado(p);
                    } catch (ExcecaoObjetoInexistente e) {
                        throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoCodigoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoDigitoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }

                if (dadosAdm.getTipoPrecoVenda() != null && ((Dado) (dadosAdm.getTipoPrecoVenda()))
                        .getAltera()) {
                    try {
                        TipoPrecoVenda tv = this.cadVenda.busca(new ChaveString(dadosAdm.getTipoPrecoVenda().getValor()));
                        adm.setTipoPrecoVenda(tv, funcao);
                    } catch (ExcecaoObjetoInexistente e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }

                if (dadosAdm.getPrecoVenda() != null && ((Dado) (dadosAdm.getPrecoVenda()))
                        .getAltera()) {
                    adm.setPrecoVenda(dadosAdm.getPrecoVenda().getValor());
                }
            } else {
                throw new ExcecaoVersaoIncorreta();
            }
            return adm;
        } catch (ExcecaoTiposOrigensPrecoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoPrecoVendaInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoTipoPrecoVendaInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoProdutoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoVersaoIncorreta e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Builds a new AdministracaoPrecos from the data and returns it without adding it to cadAdm.
     * Price type, product and price are required, because their getters are dereferenced without
     * null checks.
     */
    public AdministracaoPrecos monta(DadosGerais dado, Funcao funcao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
        DadosAdministracaoPrecos dadosAdm = (DadosAdministracaoPrecos) dado;
        AdministracaoPrecos adm = null;
        PrecoVenda preco = null;
        TipoPrecoVenda tipo = null;
        Produto prod = null;
        String codigo;
        try {
            // An absent or empty code is replaced by an identifier from cadAdm.getIdentificador.
            if (dadosAdm.getCodigo() != null && !"".equals((dadosAdm.getCodigo()).getValor())) {
                codigo = (dadosAdm.getCodigo()).getValor();
            } else {
                codigo = this.cadAdm.getIdentificador();
            }
            tipo = this.cadVenda.busca(new ChaveString(dadosAdm.getTipoPrecoVenda().getValor()));
            prod = this.cadProd.busca(new CodGeral(dadosAdm.getProdutoAgendado().getValor()));
            preco = dadosAdm.getPrecoVenda().getValor();
            // Validation exceptions from the constructor, like the lookup failures, are all
            // rethrown below as ExcecaoDadoInvalido.
            adm = new AdministracaoPrecos(preco, tipo, prod, codigo, funcao);
        } catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoProdutoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoTipoPrecoVendaInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoTiposOrigensPrecoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoPrecoVendaInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        }
        return adm;
    }
}
