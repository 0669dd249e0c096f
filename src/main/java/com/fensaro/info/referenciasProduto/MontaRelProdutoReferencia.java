/*
 * Carries out maintenance operations for product–reference links, following the IntManutencaoDados
 * contract. Every operation first rejects any data that is not a DadosRelProdutoReferencia. It
 * then builds a ChaveRelProd from the internal product code plus the reference id and hands the
 * key to CadastroRelProdutoReferencia. Inclusion also asks CadastroProduto whether the product
 * exists before the singleton validator builds the RelProdutoReferencia. Both attributes form the
 * key, so altera and atualiza never change stored state.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

public class MontaRelProdutoReferencia implements IntManutencaoDados {

    /**
     * Set only by the two-argument constructor, and needed by verificaProduto, so inclui and monta
     * require that constructor.
     */
    private CadastroProduto cadProduto;
    private CadastroRelProdutoReferencia cadRelProdutoReferencia;
    private MontadorValidadorRelProdutoReferencia montadorValidadorProdReferencia;

    /**
     * Confirms the link exists and returns it unchanged. A not-found result from the cadastro is
     * rethrown with code RPREF02, and nothing is modified because every attribute is part of the
     * key.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("MontaRelProdutoReferencia::altera::INICIO");
        DadosRelProdutoReferencia dadoRelProdutoReferencia = null;
        RelProdutoReferencia relProdutoReferencia = null;

        if (dado instanceof DadosRelProdutoReferencia) {
            dadoRelProdutoReferencia = (DadosRelProdutoReferencia) dado;
        } else {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null);
        }

        try {
            CSIDebug.println("MontaRelProdutoReferencia::altera::BUSCA RelProdutoReferencia");
            relProdutoReferencia = (RelProdutoReferencia) cadRelProdutoReferencia.busca(getChave(dadoRelProdutoReferencia));
            CSIDebug.println("MontaRelProdutoReferencia::altera::BUSCA OK");
        } catch (ExcecaoObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente("RPREF02");
        }

        CSIDebug.println("MontaRelProdutoReferencia::altera::NAO REALIZA NENHUMA ALTERACAO, POIS OS ATRIBUTOS FAZEM PARTE DA CHAVE");
        return relProdutoReferencia;
    }

    /**
     * Only checks the data type; no stored state is touched.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "RelProdutoReferencia", null, null);
        }
    }

    /**
     * Returns whether a link with this internal code and reference id is already registered.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null, null);
        } else {
            ChaveRelProd chaveRelProduto = (ChaveRelProd) getChave(dado);
            CSIDebug.println(
                new StringBuffer("MontaRelProdutoReferencia::consulta()::" + "VOU CONSULTAR")
                    .append(chaveRelProduto)
                    .toString());

            boolean result = cadRelProdutoReferencia.consulta(chaveRelProduto);

            CSIDebug.println(
                new StringBuffer("MontaRelProdutoReferencia::consulta::" + "CONSULTAR::" + "result: ").append(result).toString());

            return result;
        }
    }

    /**
     * Deletes by key; the cadastro's own exceptions, including referential-integrity ones,
     * propagate unchanged.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null, null);
        } else {
            ChaveRelProd chaveRelProdutoReferencia = (ChaveRelProd) getChave(dado);
            CSIDebug.println(
                new StringBuffer("MontaRelProdutoReferencia::exclusao::VOU EXCLUIR ").append(chaveRelProdutoReferencia).toString());
            cadRelProdutoReferencia.exclui(chaveRelProdutoReferencia);
            CSIDebug.println("MontaRelProdutoReferencia::exclusao::EXCLUIR OK");
        }
    }

    /**
     * Maps an operation code to fixed TipoTransacaoBanco pairs. For example, operation 1 yields
     * two entries, (117, 7) and (100, 6), while operations 2 and 3 yield only (117, 7). Any code
     * not listed throws ExcecaoParametroInvalido rather than returning null.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
        TipoTransacaoBanco[] resultado = null;

        switch (operacao) {
            case 1 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 7),
                    new TipoTransacaoBanco(100, 6)
                };
                break;
            case 2 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 7)
                };
                break;
            case 3 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 7)
                };
                break;
            case 6 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 6)
                };
                break;
            case 1005 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 6)
                };
                break;
            case 1006 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 6)
                };
                break;
            case 1007 :
                resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(117, 6)
                };
                break;
            default :
                throw new ExcecaoParametroInvalido();
        }

        return resultado;
    }

    /**
     * Both the internal code and the reference id must be present, or the getValor calls fail.
     * RelProdutoReferencia.getChave returns null when ChaveRelProd cannot be built, so the result
     * can be null.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null, null);
        }

        DadosRelProdutoReferencia dadoRelProdutoReferencia = (DadosRelProdutoReferencia) dado;
        return (RelProdutoReferencia.getChave(dadoRelProdutoReferencia.getCodigoInternoProduto().getValor(), dadoRelProdutoReferencia.getIdfReferencia().getValor()));
    }

    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null, null);
        } else {
            CSIDebug.println("MontaRelProdutoReferencia::inclui::VOU INCLUIR");
            
            
            DadosRelProdutoReferencia dadoRef = (DadosRelProdutoReferencia) dado;
            // Kept only to put the code into the error message below.
            CodGeral codProd = (dadoRef.getCodigoInternoProduto() != null) ? dadoRef.getCodigoInternoProduto().getValor() : null;
            // The product check runs here and again inside monta, so cadProduto.consulta is called
            // twice for each successful inclusion.
            if ((dadoRef.getCodigoInternoProduto() != null) && verificaProduto(
				(CodGeral) dadoRef.getCodigoInternoProduto().getValor())) {
                cadRelProdutoReferencia.inclui((RelProdutoReferencia) monta(dado));
                CSIDebug.println("MontaRelProdutoReferencia::inclui::INCLUSAO OK");
            } else {
                // A missing internal code and an unknown product both end here, wrapped as
                // ExcecaoIntegridadeReferencial RPREF01.
                throw new ExcecaoDadoInvalido("", "",
                    new StringBuffer("COD PRODUTO: ").append(codProd).toString(),
                    new ExcecaoIntegridadeReferencial("RPREF01"));
            }
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Builds the persistent object only for an existing product, otherwise throws RPF02. Building
     * is delegated to the validator singleton, which also copies dates and version.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        DadosRelProdutoReferencia dadoRelProdReferencia = null;

        if (!(dado instanceof DadosRelProdutoReferencia)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null, null);
        } else {
            dadoRelProdReferencia = (DadosRelProdutoReferencia) dado;
            if ((dadoRelProdReferencia.getCodigoInternoProduto() != null)
                    && verificaProduto((CodGeral) dadoRelProdReferencia.getCodigoInternoProduto().getValor())) {
                return montadorValidadorProdReferencia.montaRelProdutoReferencia(dadoRelProdReferencia);
            }else throw new ExcecaoDadoInvalido("RPF02");
        }
    }

    public MontaRelProdutoReferencia(CadastroRelProdutoReferencia cadRelProdutoReferencia) {
        this.cadRelProdutoReferencia = cadRelProdutoReferencia;

        // The validator is a shared singleton, so all instances of this class use the same one.
        montadorValidadorProdReferencia = MontadorValidadorRelProdutoReferencia.getMyInstance();
    }

    public MontaRelProdutoReferencia(CadastroRelProdutoReferencia cadRelProdutoReferencia, CadastroProduto cadProduto) {
        this.cadRelProdutoReferencia = cadRelProdutoReferencia;
        this.cadProduto = cadProduto;

        montadorValidadorProdReferencia = MontadorValidadorRelProdutoReferencia.getMyInstance();
    }

    /**
     * Rebuilds the code from its string form, turning a CodGeral construction failure into
     * ExcecaoDadoInvalido. It then returns the product cadastro's existence check for that code.
     */
    protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        boolean result;
        try {
            codProduto = new CodGeral(((Codigo) codProduto).getCodigo());
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        CSIDebug.println(new StringBuffer("MontaRelProdutoReferencia::verificaProduto()::consulta(").append(codProduto).append(")").toString());
        result = cadProduto.consulta(codProduto);
        CSIDebug.println(new StringBuffer("MontaRelProdutoReferencia::verificaProduto()::result: ").append(result).toString());
        return result;
    }

}
