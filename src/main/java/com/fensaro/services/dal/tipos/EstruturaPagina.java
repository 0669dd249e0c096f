/*
 * Holds up to three adjacent pages of results, each a Collection, together with each page's
 * number, the total page count and the position of an element within a page. Callers pick a page
 * with the selectors PRIMEIRA_PAGINA, SEGUNDA_PAGINA and TERCEIRA_PAGINA, which both getPagina and
 * getNumPagina compare against. The array constructor treats the second slot as the requested page
 * and derives the third page's number from it. The other constructor takes every number as given.
 * toString lists all three pages and their numbers for display.
 */
package com.fensaro.services.dal.tipos;

import java.util.Collection;


public class EstruturaPagina {

    private Collection primeiraPagina;
    private int numPrimeiraPagina;
    private Collection segundaPagina;
    private int numSegundaPagina;
    private Collection terceiraPagina;
    private int numTerceiraPagina;
    private int numTotalPaginas;
    private int posElementoPagina;
    public static int PRIMEIRA_PAGINA = 1;
    public static int SEGUNDA_PAGINA = 2;
    public static int TERCEIRA_PAGINA = 3;

    /**
     * colecoes must have at least three entries, or reading index 2 throws
     * ArrayIndexOutOfBoundsException. Example: numPrimeiraPag 3, numeroPaginaBuscada 4 and
     * colecoes[2] null give page numbers 3, 4 and -1.
     */
    public EstruturaPagina(Collection[] colecoes, int numPrimeiraPag, int numTotalPag, int posElementoNaPagina, int numeroPaginaBuscada){
        primeiraPagina = ((Collection)(colecoes[0]));
        segundaPagina = ((Collection)(colecoes[1]));
        terceiraPagina = ((Collection)(colecoes[2]));
        numSegundaPagina = numeroPaginaBuscada;
        numPrimeiraPagina = numPrimeiraPag;
        // The third page is taken to follow the requested one. This number is overwritten with -1
        // below when there is no third collection.
        numTerceiraPagina = numSegundaPagina+1;
        // A missing first collection marks its page number as -1, whatever numPrimeiraPag was.
        if (colecoes[0] == null){
            numPrimeiraPagina = -1;
        }
        if (colecoes[2] == null){
            numTerceiraPagina = -1;
        }

        numTotalPaginas = numTotalPag;
        posElementoPagina = posElementoNaPagina;
    }

    /**
     * Stores the three collections and numbers unchanged, with no -1 markers for null collections,
     * so callers must pass consistent values themselves.
     */
    public EstruturaPagina(Collection colecao1, int numeroPrimeiraPagina,
                           Collection colecao2, int numeroSegundaPagina,
                           Collection colecao3, int numeroTerceiraPagina,
                           int numTotalPag,
                           int posElementoNaPagina){


        primeiraPagina = (Collection)colecao1;
        segundaPagina = (Collection)colecao2;
        terceiraPagina = (Collection)colecao3;
        numPrimeiraPagina = numeroPrimeiraPagina;
        numSegundaPagina = numeroSegundaPagina;
        numTerceiraPagina = numeroTerceiraPagina;


        numTotalPaginas = numTotalPag;
        posElementoPagina = posElementoNaPagina;
    }

    /**
     * Maps selector 1, 2 or 3 to the stored page number. Any other selector yields -1, the same
     * value used for an absent page.
     */
    public int  getNumPagina(int numPagina) {
        int retorno = -1;
        if (numPagina == PRIMEIRA_PAGINA){
            retorno = numPrimeiraPagina;
        }

        else if (numPagina == SEGUNDA_PAGINA){
            retorno = numSegundaPagina;
        }

        else if (numPagina == TERCEIRA_PAGINA){
            retorno = numTerceiraPagina;
        }
        return retorno;
    }

    public int getNumTotalPaginas()
    {return numTotalPaginas;   }

    /**
     * Returns null for a selector other than 1, 2 or 3, as well as for a page stored as null.
     */
    public Collection getPagina(int  numPagina)
    {  Collection paginaResposta = null;
        if (numPagina == PRIMEIRA_PAGINA){
            paginaResposta = primeiraPagina;
        }
        else if (numPagina == SEGUNDA_PAGINA){
            paginaResposta = segundaPagina;
        }
        else if (numPagina == TERCEIRA_PAGINA){
            paginaResposta = terceiraPagina;
        }
        return paginaResposta;
    }

    public int getPosElementoPagina()
    {   return posElementoPagina; }


    private void setNumPrimeiraPagina(int newNumPrimeiraPagina) {
        this.numPrimeiraPagina = newNumPrimeiraPagina;
    }


    private void setNumSegundaPagina(int newNumSegundaPagina) {
        this.numSegundaPagina = newNumSegundaPagina;
    }


    private void setNumTerceiraPagina(int newNumTerceiraPagina) {
        this.numTerceiraPagina = newNumTerceiraPagina;
    }


    private void setNumTotalPaginas(int newNumTotalPaginas) {
        this.numTotalPaginas = newNumTotalPaginas;
    }


    private void setPosElementoPagina(int newPosElementoPagina) {
        this.posElementoPagina = newPosElementoPagina;
    }

    private void setPrimeiraPagina(Collection newPrimeiraPagina) {
        this.primeiraPagina = newPrimeiraPagina;
    }

    private void setSegundaPagina(Collection newSegundaPagina) {
        this.segundaPagina = newSegundaPagina;
    }


    private void setTerceiraPagina(Collection newTerceiraPagina) {
        this.terceiraPagina = newTerceiraPagina;
    }



    /**
     * A null page prints as the text null, since StringBuffer.append(Object) converts null that
     * way.
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("EstruturaPagina");
        sb.append("[");

        sb.append(new StringBuffer("Pagina1=[")
                .append(this.getPagina(PRIMEIRA_PAGINA))
                .append("],")
                .toString());

        sb.append(new StringBuffer("\nPagina2=[")
                .append(this.getPagina(SEGUNDA_PAGINA))
                .append("],")
                .toString());

        sb.append(new StringBuffer("\nPagina3=[")
                .append(this.getPagina(TERCEIRA_PAGINA))
                .append("],")
                .toString());

        sb.append(new StringBuffer("\nIndice1=")
                .append(this.getNumPagina(PRIMEIRA_PAGINA))
                .append(",")
                .toString());

        sb.append(new StringBuffer("\nIndice2=")
                .append(this.getNumPagina(SEGUNDA_PAGINA))
                .append(",")
                .toString());

        sb.append(new StringBuffer("\nIndice3=")
                .append(this.getNumPagina(TERCEIRA_PAGINA))
                .append(",")
                .toString());

        sb.append(new StringBuffer("\nTotalPaginas=")
                .append(this.getNumTotalPaginas())
                .append(",")
                .toString());

        sb.append(new StringBuffer("\nPosicaoElemento=")
                .append(this.getPosElementoPagina())
                .append("]").toString());

        return sb.toString();
    }

}
