/*
 * Checks a code against two mod-11 check digits, building on CodigoPessoa, whose codigo and
 * digitoVerificador fields it reads. validaDigito pads the base code to 12 characters, computes
 * both digits from weighted sums and compares their two-character text with the stored digits. The
 * static getDigitoVerificadorCgc runs the same arithmetic on a string and returns the digits. main
 * feeds a fixed table of code and digit pairs to the two-argument constructor and prints each
 * outcome. The class adds no persistent fields, so its GenericObject methods only delegate.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CGC extends CodigoPessoa {
	/**
	 * Fixed serialization identifier; changing it makes previously serialized CGC objects
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = -1411450531062270181L;

	public CGC() {
	}

    /**
     * The last two characters are taken as check digits and the rest as base code, so
     * "00000000000191" splits into "000000000001" and "91", and a CGC is constructed from them
     * with the two-argument constructor.
     */
    public CGC(String codigoCGC) throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido  {
        if (codigoCGC.length()>=3) {
            new CGC(codigoCGC.substring(0,codigoCGC.length()-2), codigoCGC.substring(codigoCGC.length()-2));
        }
        else
            new ExcecaoCodigoInvalido();
    }

    public CGC(String codigoCGC, String digitoVerificadorCGC) throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido  {
        super(codigoCGC,digitoVerificadorCGC);
    }

    /**
     * A CGC only equals another CGC, so another CodigoPessoa subclass with the same digits
     * compares unequal; two CGCs are compared by CodigoPessoa.equals.
     */
    public boolean equals(Object objeto) {
        if (objeto instanceof CGC)
            return super.equals(objeto);
        else
            return false;
    }

    /**
     * The code is filled to 12 characters with '0' by StringUtil.completaString. Example:
     * "000000000001" gives first sum 2 times 1 = 2, remainder 2, first digit 11 - 2 = 9; second
     * sum 3 times 1 + 2 times 9 = 21, remainder 10, second digit 1; result "91".
     */
    public static String getDigitoVerificadorCgc(String codigoCGC) throws ExcecaoErroCAD  {

        int digitoAntigo[] = null;
        int digito[]= null;
        int resto = 0;
        int aux = 0;
        int dig1 = 0;
        int dig2 = 0;
        String strDig = "";

        codigoCGC = StringUtil.completaString(codigoCGC, 12, '0',true);
        // One slot larger than the code, so digits sit at indices 1 to 12 and index 0 stays
        // unused; any characters past the twelfth are stored but never weighted.
        digito = new int[codigoCGC.length() + 1];
        // digitoAntigo limits the ObjectStore.dirty call on the array to the first iteration.
        for (int i = 0; i < digito.length - 1; i++) {if (digito!=digitoAntigo){ObjectStore.dirty(digito);digitoAntigo=digito;}
            
            digito[i + 1] = codigoCGC.charAt(i) - '0';
        }
        // First-digit weights run 5, 4, 3, 2 and then 9 down to 2 over positions 1 to 12.
        ObjectStore.fetch(digito);aux = (5 * digito[1]);
        ObjectStore.fetch(digito);aux += (4 * digito[2]);
        ObjectStore.fetch(digito);aux += (3 * digito[3]);
        ObjectStore.fetch(digito);aux += (2 * digito[4]);
        ObjectStore.fetch(digito);aux += (9 * digito[5]);
        ObjectStore.fetch(digito);aux += (8 * digito[6]);
        ObjectStore.fetch(digito);aux += (7 * digito[7]);
        ObjectStore.fetch(digito);aux += (6 * digito[8]);
        ObjectStore.fetch(digito);aux += (5 * digito[9]);
        ObjectStore.fetch(digito);aux += (4 * digito[10]);
        ObjectStore.fetch(digito);aux += (3 * digito[11]);
        ObjectStore.fetch(digito);aux += (2 * digito[12]);
        // These steps compute aux mod 11 as aux - (aux / 11) * 11; for aux 21, 21 / 11 = 1,
        // leaving 10.
        resto = aux / 11;
        resto *= 11;
        resto = aux - resto;
        // Remainders 0 and 1 give digit 0, and remainders 2 to 10 give 11 minus the remainder, 9
        // down to 1, so each digit is a single character.
        if (resto == 0 || resto == 1)
            dig1 = 0;
        else
            dig1 = 11 - resto;
        aux = 0;
        resto = 0;
        // Second-digit weights shift by one position, 6 down to 2 and then 9 down to 3, and the
        // first digit enters below with weight 2, so dig1 must be computed first.
        ObjectStore.fetch(digito);aux = (6 * digito[1]);
        ObjectStore.fetch(digito);aux += (5 * digito[2]);
        ObjectStore.fetch(digito);aux += (4 * digito[3]);
        ObjectStore.fetch(digito);aux += (3 * digito[4]);
        ObjectStore.fetch(digito);aux += (2 * digito[5]);
        ObjectStore.fetch(digito);aux += (9 * digito[6]);
        ObjectStore.fetch(digito);aux += (8 * digito[7]);
        ObjectStore.fetch(digito);aux += (7 * digito[8]);
        ObjectStore.fetch(digito);aux += (6 * digito[9]);
        ObjectStore.fetch(digito);aux += (5 * digito[10]);
        ObjectStore.fetch(digito);aux += (4 * digito[11]);
        ObjectStore.fetch(digito);aux += (3 * digito[12]);
        aux += (2 * dig1);
        resto = aux / 11;
        resto *= 11;
        resto = aux - resto;
        if (resto == 0 || resto == 1)
            dig2 = 0;
        else
            dig2 = (11 - resto);
        // Both digits are single characters, so the result is always exactly two long, such as
        // "91" or "05".
        strDig = ("") + dig1 + ("") + dig2;
	return strDig;
	}
    
    
    /**
     * Sends each base code and check-digit pair of the table to the two-argument constructor,
     * printing the pair and any exception message; nothing is asserted.
     */
    public static void main(String args[]) {
        String tabelaAntiga1[][] = null;
        String linhaAntiga1[] = null;
        String tabelaAntiga2[][] = null;
        String linhaAntiga2[] = null;
        // Each row holds a base code at index 0 and a check-digit string at index 1;
        // ObjectStore.dirty is called on an array before elements are stored in it.
        String tabela[][] = new String[12][];ObjectStore.dirty(tabela);
        String linha0[] = new String[2];ObjectStore.dirty(linha0);
        linha0[0] = "1";ObjectStore.dirty(linha0);
        linha0[1] = "91";
        
        tabela[0] = linha0;ObjectStore.dirty(tabela);
        String linha1[] = new String[2];ObjectStore.dirty(linha1);
        linha1[0] = "2";ObjectStore.dirty(linha1);
        linha1[1] = "91";
        tabela[1] = linha1;ObjectStore.dirty(tabela);
        String linha2[] = new String[2];ObjectStore.dirty(linha2);
        linha2[0] = "24293170005";ObjectStore.dirty(linha2);
        linha2[1] = "05";
        tabela[2] = linha2;ObjectStore.dirty(tabela);
        String linha3[] = new String[2];ObjectStore.dirty(linha3);
        linha3[0] = "3349737";ObjectStore.dirty(linha3);
        linha3[1] = "08";
        tabela[3] = linha3;ObjectStore.dirty(tabela);
        String linha4[] = new String[2];ObjectStore.dirty(linha4);
        linha4[0] = "3349737";ObjectStore.dirty(linha4);
        linha4[1] = "09";
        tabela[4] = linha4;ObjectStore.dirty(tabela);
        String linha5[] = new String[2];ObjectStore.dirty(linha5);
        linha5[0] = "3349737";ObjectStore.dirty(linha5);
        linha5[1] = "10";
        tabela[5] = linha5;ObjectStore.dirty(tabela);
        String linha6[] = new String[2];ObjectStore.dirty(linha6);
        linha6[0] = "3349737";ObjectStore.dirty(linha6);
        linha6[1] = "10";
        tabela[6] = linha6;ObjectStore.dirty(tabela);
        String linha7[] = new String[2];ObjectStore.dirty(linha7);
        linha7[0] = "3349737";ObjectStore.dirty(linha7);
        linha7[1] = "02";
        tabela[7] = linha7;ObjectStore.dirty(tabela);
        String linha8[] = new String[2];ObjectStore.dirty(linha8);
        linha8[0] = "3349737";ObjectStore.dirty(linha8);
        linha8[1] = "03";
        tabela[8] = linha8;ObjectStore.dirty(tabela);
        String linha9[] = new String[2];ObjectStore.dirty(linha9);
        linha9[0] = "3349737";ObjectStore.dirty(linha9);
        linha9[1] = "04";
        tabela[9] = linha9;ObjectStore.dirty(tabela);
        String linha10[] = new String[2];ObjectStore.dirty(linha10);
        linha10[0] = "3349737";ObjectStore.dirty(linha10);
        linha10[1] = "05";
        tabela[10] = linha10;ObjectStore.dirty(tabela);
        String linha11[] = new String[2];ObjectStore.dirty(linha11);
        linha11[0] = "3349737";ObjectStore.dirty(linha11);
        linha11[1] = "8";
        tabela[11] = linha11;

        for (int i = 0; i < tabela.length; i++) {
            // The Antiga variables remember the last array fetched at each read site, so
            // ObjectStore.fetch runs only when the reference changes.
            if (tabela != tabelaAntiga1) {ObjectStore.fetch(tabela);tabelaAntiga1 = tabela;}
            String linhaCod[] = tabela[i];
            if (linhaCod != linhaAntiga1) {ObjectStore.fetch(linhaCod);linhaAntiga1 = linhaCod;}
            String cod = linhaCod[0];
            if (tabela != tabelaAntiga2) {ObjectStore.fetch(tabela);tabelaAntiga2 = tabela;}
            String linhaDig[] = tabela[i];
            if (linhaDig != linhaAntiga2) {ObjectStore.fetch(linhaDig);linhaAntiga2 = linhaDig;}
            String dig = linhaDig[1];
            System.out.println("CGC(" + cod + "," + dig + ")");
            try {
                new CGC("" + cod, "" + dig);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
    
    
	
	
	
	 
    public void touch() { super.touch(); } 
    /**
     * Recomputes the check digits from codigo with the same arithmetic as getDigitoVerificadorCgc.
     * A trimmed codigo shorter than 12 characters is padded and written back, so this check can
     * change and dirty the object.
     */
    protected boolean validaDigito() {
        int digitoAntigo[] = null;
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        if (codigo.trim().length() < 12) {       
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            codigo = StringUtil.completeStringZERO(codigo.trim(), 12);
        }
        // With a 12-character code, this returns false when the trimmed check digits have fewer
        // than two characters, such as "9".
        if ((codigo.trim() + digitoVerificador.trim()).length() < 14)
            return false;
        int digito[] = new int[codigo.length() + 1];
        for (int i = 0; i < digito.length - 1; i++) { if (digito!=digitoAntigo){ObjectStore.dirty(digito);digitoAntigo=digito;}
            
            digito[i + 1] = codigo.charAt(i) - '0';
        }
        ObjectStore.fetch(digito);int aux = (5 * digito[1]);
        ObjectStore.fetch(digito);aux += (4 * digito[2]);
        ObjectStore.fetch(digito);aux += (3 * digito[3]);
        ObjectStore.fetch(digito);aux += (2 * digito[4]);
        ObjectStore.fetch(digito);aux += (9 * digito[5]);
        ObjectStore.fetch(digito);aux += (8 * digito[6]);
        ObjectStore.fetch(digito);aux += (7 * digito[7]);
        ObjectStore.fetch(digito);aux += (6 * digito[8]);
        ObjectStore.fetch(digito);aux += (5 * digito[9]);
        ObjectStore.fetch(digito);aux += (4 * digito[10]);
        ObjectStore.fetch(digito);aux += (3 * digito[11]);
        ObjectStore.fetch(digito);aux += (2 * digito[12]);
        int resto = aux / 11;
        resto *= 11;
        resto = aux - resto;
        int dig1;
        if (resto == 0 || resto == 1)
            dig1 = 0;
        else
            dig1 = 11 - resto;
        aux = 0;
        resto = 0;
        ObjectStore.fetch(digito);aux = (6 * digito[1]);
        ObjectStore.fetch(digito);aux += (5 * digito[2]);
        ObjectStore.fetch(digito);aux += (4 * digito[3]);
        ObjectStore.fetch(digito);aux += (3 * digito[4]);
        ObjectStore.fetch(digito);aux += (2 * digito[5]);
        ObjectStore.fetch(digito);aux += (9 * digito[6]);
        ObjectStore.fetch(digito);aux += (8 * digito[7]);
        ObjectStore.fetch(digito);aux += (7 * digito[8]);
        ObjectStore.fetch(digito);aux += (6 * digito[9]);
        ObjectStore.fetch(digito);aux += (5 * digito[10]);
        ObjectStore.fetch(digito);aux += (4 * digito[11]);
        ObjectStore.fetch(digito);aux += (3 * digito[12]);
        aux += (2 * dig1);
        resto = aux / 11;
        resto *= 11;
        resto = aux - resto;
        int dig2;
        if (resto == 0 || resto == 1)
            dig2 = 0;
        else
            dig2 = (11 - resto);
        String strDig = ("") + dig1 + ("") + dig2;
        // Exact string comparison with digitoVerificador; for codigo "000000000001" it is true
        // only when digitoVerificador is "91".
        return (strDig.equals(digitoVerificador));
	}
/**
 * CGCClassInfo lists no fields, so loading, flushing and clearing are left to CodigoPessoa.
 */
public void initializeContents(GenericObject gobj) {
                   ClassInfo oci = myOdiClassInfoInstance;
                  
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj) {
                   ClassInfo oci = myOdiClassInfoInstance;
	 super.flushContents(gobj);
	}

	public void clearContents() {
		super.clearContents();
	}

/**
 * Used by CGCClassInfo.create to build an empty instance for the store to fill.
 */
public CGC(ClassInfo oci) {
		super(oci);
	}
/**
 * Looked up by qualified class name, which must stay in step with the name in CGCClassInfo.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.CGC");
 

}
