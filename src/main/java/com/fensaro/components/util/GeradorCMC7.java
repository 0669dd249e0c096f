package com.fensaro.components.util;

import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Gera o CMC7 de um cheque a partir dos seus campos, completando com zeros
 * a esquerda os campos menores que o tamanho previsto.
 */
public class GeradorCMC7
{

    /**
     * Appended as the last character of the second field, after the cheque number.
     */
    public final static String DIGITO_FIXO = "5";

    /**
     * Construtor do objeto. N„o faz qualquer processamento.
     */
    public GeradorCMC7() {}

    /**
     * Gera o CMC7 de acordo com o padr„o.
     *
     * @param banco String c√≥digo de compensa√ß√£o do banco (1o campo do CMC7).
     *              Deve conter no m√°ximo 3 caracteres.
     * @param agencia String ag√™ncia do cheque. Deve conter no m√°ximo 4
     *                caracteres. (2o campo do CMC7).
     * @param numCheque String n√∫mero do cheque. Deve conter no m√°ximo 6
     *                 caracteres. (3o campo do CMC7)
     * @param conta String do n√∫mero da conta. Deve conter no m√°ximo 10
     *              caracteres. (4o campo do CMC7)
     * @return String contendo o CMC7 j√° formatado.
     */
    public static String geraCMC7(String banco, String agencia, String compensacao, String numCheque, String conta)
        throws ExcecaoStringInvalido
    {
        // Null fields are rejected here, before any padding is attempted.
        if (banco == null || agencia == null || numCheque == null || conta == null)
            throw new ExcecaoStringInvalido();

        // Each field is padded on the left with '0' to a fixed width; for example, bank "1"
        // becomes "001" and account "123" becomes "0000000123".
        banco = StringUtil.completaString(banco, 3, '0', true);
        agencia = StringUtil.completaString(agencia, 4, '0', true);
        compensacao = StringUtil.completaString(compensacao, 3, '0', true);
        numCheque = StringUtil.completaString(numCheque, 6, '0', true);
        conta = StringUtil.completaString(conta, 10, '0', true);

        CSIDebug.println("GeradorCMC7.geraCMC7 - banco       = " + banco);
        CSIDebug.println("GeradorCMC7.geraCMC7 - compensacao = " + compensacao);
        CSIDebug.println("GeradorCMC7.geraCMC7 - agencia     = " + agencia);
        CSIDebug.println("GeradorCMC7.geraCMC7 - numCheque   = " + numCheque);
        CSIDebug.println("GeradorCMC7.geraCMC7 - conta       = " + conta);

        // Field 1 is 7 digits (bank 3 + branch 4). Field 2 is 10 digits (compensation 3 + cheque 6
        // + fixed "5"). Field 3 is the 10-digit account.
        String campo1 = banco + agencia;
        String campo2= compensacao + numCheque + DIGITO_FIXO;
        String campo3 = conta;

        // Calculando os 3 dÌgitos verificadores
        String dv1 = "";
        String dv2 = "";
        String dv3 = "";

        try
        {
            // Each field gets its own modulo-10 check digit. An ExcecaoCodigoInvalido from any of
            // them is rethrown as ExcecaoStringInvalido.
            dv1 = CalculadorDigito.calculaDigitoModulo10(campo1);
            dv2 = CalculadorDigito.calculaDigitoModulo10(campo2);
            dv3 = CalculadorDigito.calculaDigitoModulo10(campo3);
        }
        catch(ExcecaoCodigoInvalido e)
        {
            throw new ExcecaoStringInvalido();
        }

        CSIDebug.println("GeradorCMC7.geraCMC7 - dv1 = " + dv1);
        CSIDebug.println("GeradorCMC7.geraCMC7 - dv2 = " + dv2);
        CSIDebug.println("GeradorCMC7.geraCMC7 - dv3 = " + dv3);

        // The digits are cross-placed: dv2 follows field 1, and dv1 precedes field 3. Swapping
        // them changes the code. The total length is 1+7+1+1 + 10 + 1+1+10+1+1 = 34 characters.
        campo1 = "<" + campo1 + dv2 + "<";
        campo3 = ">" + dv1 + campo3 + dv3 +":";

        return(campo1 + campo2 + campo3);
    }

    public static void main(String[] args)
    {
        if(args.length != 5)
        {
            System.out.println("Numero de parametros errado");
            System.out.println("Uso correto: GeradorCMC7 <compensacao> <banco> <agencia> <conta> <num cheque>");
        }
        else
        {
            // Command-line order (compensation, bank, branch, account, cheque) differs from the
            // parameter order of geraCMC7. The call below maps them by name.
            String compensacao = args[0];
            String banco = args[1];
            String agencia = args[2];
            String conta = args[3];
            String cheque = args[4];

            String cmc7 = "";

            try
            {
                cmc7 = geraCMC7(banco, agencia, compensacao, cheque, conta);
                System.out.println("GeradorCMC7.main - cmc7 = " + cmc7);
            }
            catch(ExcecaoStringInvalido e)
            {
                System.out.println("Algum parametro invalido");
            }
        }

        System.exit(1);
    }//fim do mÈtdo
}
