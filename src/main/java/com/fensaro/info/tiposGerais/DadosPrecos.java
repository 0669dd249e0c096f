package com.fensaro.info.tiposGerais;

import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.util.Procedimentos;

import java.io.Serializable;

/**
 * Holds the four prices. Each has an altera flag that its setter turns on when the price is not
 * null.
 */
public class DadosPrecos implements Serializable {

    private PrecoVenda precoVenda;

    /**
     * The flags start false and only ever go from false to true through the price setters. A null
     * price does not clear a flag that is already set.
     */
    private boolean alteraPrecoVenda = false;

    private Preco precoCusto;

    private boolean alteraPrecoCusto = false;

    private Preco precoTransferencia;

    private boolean alteraPrecoTransferencia = false;

    private PrecoPadrao precoPadrao;

    private boolean alteraPrecoPadrao = false;

    public DadosPrecos() {
        super();
    }

    /**
     * Goes through the setters, so the flag for each price that is not null is already true after
     * construction.
     */
    public DadosPrecos(PrecoVenda prVenda, Preco prCusto,
            Preco prTransferencia, PrecoPadrao prPadrao) {
        super();

        setPrecoVenda(prVenda);
        setPrecoCusto(prCusto);
        setPrecoTransferencia(prTransferencia);
        setPrecoPadrao(prPadrao);
    }

    /**
     * Compares only the four prices through Procedimentos.compara. The altera flags are left out,
     * so objects with different flags can still be equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DadosPrecos)) {
            return (false);
        }
        DadosPrecos outro = (DadosPrecos) obj;

        if (Procedimentos.compara(getPrecoCusto(), outro.getPrecoCusto())
                && Procedimentos.compara(getPrecoPadrao(), outro
                        .getPrecoPadrao())
                && Procedimentos.compara(this.getPrecoTransferencia(), outro
                        .getPrecoTransferencia())
                && Procedimentos.compara(this.getPrecoVenda(), outro
                        .getPrecoVenda())) {
            return true;
        }
        return false;
    }

    /**
     * Access method for the alteraPrecoCusto property.
     * 
     * @return the current value of the alteraPrecoCusto property
     */
    public boolean getAlteraPrecoCusto() {
        return alteraPrecoCusto;
    }

    /**
     * Access method for the alteraPrecoPadrao property.
     * 
     * @return the current value of the alteraPrecoPadrao property
     */
    public boolean getAlteraPrecoPadrao() {
        return alteraPrecoPadrao;
    }

    /**
     * Access method for the alteraPrecoTransferencia property.
     * 
     * @return the current value of the alteraPrecoTransferencia property
     */
    public boolean getAlteraPrecoTransferencia() {
        return alteraPrecoTransferencia;
    }

    /**
     * Access method for the alteraPrecoVenda property.
     * 
     * @return the current value of the alteraPrecoVenda property
     */
    public boolean getAlteraPrecoVenda() {
        return alteraPrecoVenda;
    }

    /**
     * Access method for the precoCusto property.
     * 
     * @return the current value of the precoCusto property
     */
    public Preco getPrecoCusto() {
        return precoCusto;
    }

    /**
     * Access method for the precoPadrao property.
     * 
     * @return the current value of the precoPadrao property
     */
    public PrecoPadrao getPrecoPadrao() {
        return precoPadrao;
    }

    /**
     * Access method for the precoTransferencia property.
     * 
     * @return the current value of the precoTransferencia property
     */
    public Preco getPrecoTransferencia() {
        return precoTransferencia;
    }

    /**
     * Access method for the precoVenda property.
     * 
     * @return the current value of the precoVenda property
     */
    public PrecoVenda getPrecoVenda() {
        return precoVenda;
    }

    /**
     * Sets the value of the alteraPrecoCusto property.
     * 
     * @param novoAltera
     *            the new value of the alteraPrecoCusto property
     */
    public void setAlteraPrecoCusto(boolean novoAltera) {
        alteraPrecoCusto = novoAltera;
    }

    /**
     * Sets the value of the alteraPrecoPadrao property.
     * 
     * @param novoAltera
     *            the new value of the alteraPrecoPadrao property
     */
    public void setAlteraPrecoPadrao(boolean novoAltera) {
        alteraPrecoPadrao = novoAltera;
    }

    /**
     * Sets the value of the alteraPrecoTransferencia property.
     * 
     * @param novoAltera
     *            the new value of the alteraPrecoTransferencia property
     */
    public void setAlteraPrecoTransferencia(boolean novoAltera) {
        alteraPrecoTransferencia = novoAltera;
    }

    /**
     * Sets the value of the alteraPrecoVenda property.
     * 
     * @param novoAltera
     *            the new value of the alteraPrecoVenda property
     */
    public void setAlteraPrecoVenda(boolean novoAltera) {
        alteraPrecoVenda = novoAltera;
    }

    /**
     * Sets the value of the precoCusto property.
     * 
     * @param prCusto
     *            the new value of the precoCusto property
     */
    public void setPrecoCusto(Preco prCusto) {
        // The price is stored before the flag is set. Passing null clears the price but leaves
        // alteraPrecoCusto as it was.
        precoCusto = prCusto;

        if (prCusto != null) {
            setAlteraPrecoCusto(true);
        }
    }

    /**
     * Sets the value of the precoPadrao property.
     * 
     * @param prPadrao
     *            the new value of the precoPadrao property
     */
    public void setPrecoPadrao(PrecoPadrao prPadrao) {
        precoPadrao = prPadrao;

        if (prPadrao != null) {
            setAlteraPrecoPadrao(true);
        }
    }

    /**
     * Sets the value of the precoTransferencia property.
     * 
     * @param prTransferencia
     *            the new value of the precoTransferencia property
     */
    public void setPrecoTransferencia(Preco prTransferencia) {
        precoTransferencia = prTransferencia;

        if (prTransferencia != null) {
            setAlteraPrecoTransferencia(true);
        }
    }

    /**
     * Sets the value of the precoVenda property.
     * 
     * @param prVenda
     *            the new value of the precoVenda property
     */
    public void setPrecoVenda(PrecoVenda prVenda) {
        precoVenda = prVenda;

        if (prVenda != null) {
            setAlteraPrecoVenda(true);
        }
    }

}
