/*
 * Holds four string values, tipo, nome, repete and obrigatorio, set either through setters or by
 * splitting one semicolon-separated line.
 */
package model;

public class Estrutura {
    private String tipo;
    private String nome;
    private String repete;
    private String obrigatorio;

    public Estrutura() {
    }

    public Estrutura (String linha){

        // Fields map by position, so "A;B;C;D" sets tipo A through obrigatorio D. Any parts after
        // the fourth are ignored. split drops trailing empty parts, so "A;B;;" yields two parts,
        // and the dados[2] read throws ArrayIndexOutOfBoundsException.
        String[] dados = linha.split(";");

        this.setTipo(dados[0]);
        this.setNome(dados[1]);
        this.setRepete(dados[2]);
        this.setObrigatorio(dados[3]);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getRepete() {
        return repete;
    }

    public void setRepete(String repete) {
        this.repete = repete;
    }

    public String getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(String obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

}
