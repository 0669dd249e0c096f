/*
 * Builds JavaScript as strings for servlet pages. Most methods read a script file under
 * Constants.jsPath with Library.readFile and wrap it between open() and close(), with select() as
 * the shared path for the prompt files. The rest build code inline. openArray, addElementoArray
 * and closeArray build a new Array(...) expression when called in that order. The selectList
 * methods emit option-selection loops and pass values through literal() before placing them inside
 * double quotes.
 */
package com.fensaro.components.sp.servlet.util;

import java.io.IOException;

public class JSCode {

    /**
     * Appends one element to an array expression, adding a comma unless the text is empty or still
     * ends at the opening parenthesis. Example: "new Array(" with 1 gives "new Array(1", then 2
     * gives "new Array(1,2", and closeArray adds the ")".
     */
    public final static String addElementoArray(String array, String elemento) {
        String arrayNovo = "";

        if (array.length() > 0)
            if (array.charAt(array.length()-1) != '(') {
                arrayNovo = array+","+elemento;
            } else {
                arrayNovo = array+elemento;
            }
        else {
            arrayNovo = elemento;
        }

        return arrayNovo;
    }

    /**
     * Like the other file wrappers, this reads the file again on each call, so a missing file
     * surfaces as FileNotFoundException from Library.readFile.
     */
    public final static String ajeitaString() throws IOException{
        String file = "ajeitaString.js";
        String codigo = open() + Library.readFile(Constants.jsPath + file) + close();

        return codigo;
    }

    public final static String alerta(String message) {
       String texto = " <script language=\"JavaScript\">\n";
              texto += " alert(\""+literal(message)+"\");\n";
              texto += " </script>\n";

        return texto;
    }

    public final static String close() {
        String texto = "\n//-->\n\n</script>\n\n";

        return texto;
    }

    private static String literal(String s) {
        String valor = String.valueOf(s);
        StringBuilder sb = new StringBuilder(valor.length() + 16);
        int barras = 0;
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            if (c == '\\') {
                barras++;
                sb.append(c);
                continue;
            }
            barras = 0;
            if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c == '\r' || c == '\n' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // barras holds the length of the backslash run at the end; an odd run such as a\ would
        // escape the closing quote the caller adds, so one backslash is appended to give a\\.
        if (barras % 2 == 1) {
            sb.append('\\');
        }
        return sb.toString();
    }

    public final static String closeArray() {
        return ")";
    }

    public final static String dataMenorAtual() throws IOException{
        String file = "dataMenorAtual.js";
        String codigo = open() + Library.readFile(Constants.jsPath + file) + close();

        return codigo;
    }

    public final static String janela2() throws IOException{
        String file = "janela2.js";
        String codigo = open() + Library.readFile(Constants.jsPath + file) + close();

        return codigo;
    }

    /**
     * Returns only the path of LibUpdate.js under Constants.jsPath; unlike the wrappers, it does
     * not read the file.
     */
    public final static String libUpdate(String instCode) throws IOException{
        String file = "LibUpdate";

        return Constants.jsPath + file + ".js";
    }

    public final static String libVerificaBrowser() throws IOException{
        String file = "LibVerificaBrowser";

        return Constants.jsPath + file + ".js";
    }

    public final static void main(String[] args) throws IOException{
    }

    public final static String open() {
        String texto = "\n<script language=\"JavaScript\">\n\n<!--\n\n";

        return texto;
    }

    public final static String openArray() {
        return "new Array(";
    }

    public final static String select(String file) throws IOException{
        String codigo = open() + Library.readFile(Constants.jsPath + file) + close();

        return codigo;
    }

    public final static String selectAluno() throws IOException {
        return select("promptAluno.js");
    }

    public final static String selectCidade() throws IOException{
        return select("promptCidade.js");
    }

    public final static String selectCidadeOutraJanela() throws IOException {
        return select("promptCidadeOutraJanela.js");
    }

    public final static String selectCurso() throws IOException {
        return select("promptCurso.js");
    }

    public final static String selectEscola() throws IOException {
        return select("promptEscola.js");
    }

    public final static String selectEscolaMateria() throws IOException {
        return select("promptEscolaMateria.js");
    }

    public final static String selectGrupo() throws IOException {
        return select("promptGrupo.js");
    }

    public final static String selectInstituicao() throws IOException {
        return select("promptInstituicao.js");
    }

    /**
     * Emits a loop that selects each option of form field listName whose value equals value; the
     * emitted code relies on f and i from the surrounding script.
     */
    public final static String selectList(String listName, String value) {
       String select = "for (i=0; i<f." + listName + ".length; i++) {" + "\n";
          select += "    if(f." + listName + ".options[i].value == \"" + literal(value) + "\") {" + "\n";
          select += "         f." + listName + ".options[i].selected = true;" + "\n";
          select += "    }"+ "\n";
          select += "}";

        return select;
    }

    /**
     * Like selectList, but with one test per value joined by ||, so an empty array yields no code.
     * The Java loop only builds text; the i inside the emitted string is the JavaScript index.
     * Example: {"a","b"} gives value == "a" || value == "b" tests.
     */
    public final static String selectListMultiple(String listName, String[] values) {
       String select = "";
       if (values.length==0) {
           return "";
       }
       select = "for (i=0; i<f." + listName + ".length; i++) {" + "\n";
       select   += "    if(f." + listName + ".options[i].value == \"" + literal(values[0]) + "\"";
       
       for (int i=1;i<values.length;i++) {
           select += " || f." + listName + ".options[i].value == \"" + literal(values[i]) + "\"";
       }
       select += ") {" + "\n";
       
       select += "         f." + listName + ".options[i].selected = true;" + "\n";
       select += "    }"+ "\n";
       select += "}";

        return select;
    }

    /**
     * Matches on the visible option text instead of the value.
     */
    public final static String selectListText(String listName, String text) {
       String select = "for (i=0; i<f." + listName + ".length; i++) {" + "\n";
          select += "    if(f." + listName + ".options[i].text == \"" + literal(text) + "\") {" + "\n";
          select += "         f." + listName + ".options[i].selected = true;" + "\n";
          select += "    }"+ "\n";
          select += "}";

        return select;
    }

    public final static String selectMateria() throws IOException {
        return select("promptMateria.js");
    }

    public final static String selectProfessor() throws  IOException {
        return select("promptProfessor.js");
    }

    /**
     * Puts validaData.js and then ehNumero.js in one script block.
     */
    public final static String validaData() throws IOException{
        String file = "validaData.js";
        String codigo = open() + Library.readFile(Constants.jsPath + file) + Library.readFile(Constants.jsPath + "ehNumero.js") + close();

        return codigo;
    }

    public final static String verificaCookies() throws IOException{
        String file = "verificaCookies.js";
        String codigo = open() + Library.readFile(Constants.jsPath + file) + close();

        return codigo;
    }
}
