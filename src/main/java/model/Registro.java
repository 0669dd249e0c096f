package model;

/**
 * One field of a record layout, read from a line of the record's CSV file
 * (estruturas/XX.csv): denominacao;conteudo;tamanho;posI;posF;formato.
 * conteudo lists the accepted values separated by '|' (empty: any value),
 * posI and posF are 1-based and inclusive, formato is N (number), D (date yyyyMMdd),
 * H (time hhmmss) or X (text).
 */
public class Registro {
    private String denominacao;
    private String conteudo;
    private int tamanho;
    private int posI;
    private int posF;
    private String formato;

    public Registro (String linha){

        String[] dados = linha.split(";");

        this.denominacao = dados[0];
        this.conteudo = dados[1];
        this.tamanho = Integer.parseInt(dados[2]);
        this.posI = Integer.parseInt(dados[3]);
        this.posF = Integer.parseInt(dados[4]);
        this.formato = dados[5];
    }

    public String getDenominacao() {
        return denominacao;
    }

    public String getConteudo() {
        return conteudo;
    }

    public int getTamanho() {
        return tamanho;
    }

    public int getPosI() {
        return posI;
    }

    public int getPosF() {
        return posF;
    }

    public String getFormato() {
        return formato;
    }

}
