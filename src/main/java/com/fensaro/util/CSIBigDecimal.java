package com.fensaro.util;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Esta classe é uma wrapper para a classe java.math.BigDecimal.
 * Foi utilizada a técnica de delegação, já que não é possível estender a funcionalidade
 * diretamente.
 *
 * O valor é persistido através da API ODI (ObjectStore) na forma de String.
 *
 * As operações não alteram a instância atual: cada uma devolve uma nova instância.
 */

public class CSIBigDecimal implements Serializable, IPersistent
{

    /**
     * Para manter a uniformidade dos valores de roundingMode, usamos as mesmas constantes
     * da classe java.math.BigDecimal.
     * // Valores de roundingMode
     * static final int ROUND_UP =           0;
     * static final int ROUND_DOWN =         1;
     * static final int ROUND_CEILING =      2;
     * static final int ROUND_FLOOR =        3;
     * static final int ROUND_HALF_UP =      4;
     * static final int ROUND_HALF_DOWN =    5;
     * static final int ROUND_HALF_EVEN =    6;
     * static final int ROUND_UNNECESSARY =  7;
     */
    public static final int ARREDONDA = java.math.BigDecimal.ROUND_HALF_UP;
    /**
     * TRUNCA drops digits toward zero. NAO_ARREDONDA is never passed to BigDecimal by divide or
     * mod here; they replace it with ARREDONDA.
     */
    public static final int TRUNCA = java.math.BigDecimal.ROUND_DOWN;
    public static final int NAO_ARREDONDA = java.math.BigDecimal.ROUND_UNNECESSARY;

    // Casas decimais usadas na divisão quando for pedido NAO_ARREDONDA
    public static final int DECIMAIS_DIVISAO_NAO_ARREDONDA = 15;

    // Quantidades de casas decimais pré-definidas por tipo de valor
    public static final int MONETARIO = 2;
    public static final int PERCENTUAL_SIMPLES = 2;
    public static final int PERCENTUAL_DUPLO = 4;
    public static final int QUANTIDADE = 3;
    public static final int PESO = 3;
    public static final int COMPRIMENTO = 3;

    public static final CSIBigDecimal ZERO = new CSIBigDecimal("0");
    public static final CSIBigDecimal UM = new CSIBigDecimal("1");
    public static final CSIBigDecimal DEZ = new CSIBigDecimal("10");
    public static final CSIBigDecimal CEM = new CSIBigDecimal("100");

    /**
     * Representação persistida do número.
     *
     * O BigDecimal correspondente (numero) não é persistido e só é criado quando necessário.
     */
    private String representacaoInterna;

    /**
     * Cache rebuilt from representacaoInterna by getNumero; both must always be changed together
     * through Novo_CSIBigDecimal.
     */
    private transient BigDecimal numero = null;


    private CSIBigDecimal()
    {

    }

    /**
     * Translates a long value and a scale into a BigDecimal.
     * @param unscaledValue unscaled value of this BigDecimal.
     * @param scale scale of this BigDecimal.
     */
    public CSIBigDecimal(long unscaledValue, int scale) throws ArithmeticException
    {
        // Negative scales are rejected; a scale of 0 keeps the value as an integer.
        if (scale < 0)	
        {
            throw new ArithmeticException();
        }
        try
        {
            BigDecimal bd = new BigDecimal("" + unscaledValue);
            // Example: unscaledValue 12345 with scale 2 gives 123.45.
            bd = bd.movePointLeft(scale);
            this.Novo_CSIBigDecimal(bd);
        }
        catch(NumberFormatException nfe)
        {}
    }

    /**
     * Translates the decimal String representation of a BigDecimal into a
     * BigDecimal.
     * @param value decimal String representation of this BigDecimal.
     */
    public CSIBigDecimal(String value) throws NumberFormatException
    {
        this.Novo_CSIBigDecimal(new BigDecimal(value));
    }

    /**
     * Method added for building BigDecimals with determined scales.
     * @param val String representing the number value
     * @param scale Scale of the generated decimal
     */
    public CSIBigDecimal(String val, int scale) throws NumberFormatException, ArithmeticException
    {
        BigDecimal bd = new BigDecimal(val);
        if (bd.scale() != scale)
        {
            // Rounds half up to the requested scale. Example: "1.235" with scale 2 gives 1.24.
            bd = bd.setScale(scale, CSIBigDecimal.ARREDONDA);
        }

        this.Novo_CSIBigDecimal(bd);
    }

    private CSIBigDecimal(BigDecimal numero)
    {
        this.Novo_CSIBigDecimal(numero);
    }

    public CSIBigDecimal abs()
    {
        return new CSIBigDecimal(this.getNumero().abs());
    }

    public CSIBigDecimal add(CSIBigDecimal parcela)
    {
        return new CSIBigDecimal(this.getNumero().add(parcela.getNumero()));
    }

    public CSIBigDecimal divide(CSIBigDecimal val, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        // Without NAO_ARREDONDA the result keeps the dividend's scale. Example: 1.00 / 3 gives
        // 0.33.
        int dp = this.getNumero().scale();

        // Com NAO_ARREDONDA, a divisão é feita com ARREDONDA e DECIMAIS_DIVISAO_NAO_ARREDONDA casas decimais
        if (roundingMode == CSIBigDecimal.NAO_ARREDONDA)
        {
            roundingMode = CSIBigDecimal.ARREDONDA;
            dp = CSIBigDecimal.DECIMAIS_DIVISAO_NAO_ARREDONDA;
        }
        // Division by zero throws ArithmeticException.
        return new CSIBigDecimal(this.getNumero().divide(val.getNumero(), dp, roundingMode));
    }

    public CSIBigDecimal divide(CSIBigDecimal val, int scale, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        if (roundingMode == CSIBigDecimal.NAO_ARREDONDA) roundingMode = CSIBigDecimal.ARREDONDA;
        return new CSIBigDecimal(this.getNumero().divide(val.getNumero(),scale,roundingMode));
    }

    public double doubleValue()
    {
        return this.getNumero().doubleValue();
    }

    /**
     * Compares by value, so 1.0 equals 1.00. This overloads equals rather than overriding
     * equals(Object), while hashCode depends on scale.
     */
    public boolean equals(CSIBigDecimal val)
    {
        if (this.getNumero().compareTo(val.getNumero()) == 0)
            return true;
        return false;
    }

    public float floatValue()
    {
        return this.getNumero().floatValue();
    }

    public static final CSIBigDecimal getCem()
    {
        return new CSIBigDecimal("100");
    }

    public static final CSIBigDecimal getDez()
    {
        return new CSIBigDecimal("10");
    }

    public static CSIBigDecimal getInstance(long numero, int scale) throws ArithmeticException
    {
        return new CSIBigDecimal(numero, scale);
    }

    public static CSIBigDecimal getInstance(String numero) throws ArithmeticException
    {
        return new CSIBigDecimal(numero);
    }

    public static CSIBigDecimal getInstance(String numero, int scale) throws NumberFormatException, ArithmeticException
    {
        return new CSIBigDecimal(numero, scale);
    }

    /**
     * O atributo "numero" não é persistente. Se o objeto ainda não estiver carregado
     * (conforme "ODIObjectState"), ele é buscado no ODI; se "numero" ainda não existir,
     * é construído a partir da representação interna.
     * @return atributo numero.
     */
    private BigDecimal getNumero()
    {
        // A negative state means the persistent object is not yet loaded, so it must be fetched
        // before reading representacaoInterna.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);

        if (this.numero == null)
            this.numero = new BigDecimal(this.representacaoInterna);
        return this.numero;
    }

    public static final CSIBigDecimal getUm()
    {
        return new CSIBigDecimal("1");
    }

    public static final CSIBigDecimal getZero()
    {
        return new CSIBigDecimal("0");
    }

    public boolean greater(CSIBigDecimal val)
    {
        if (this.getNumero().compareTo(val.getNumero()) > 0)
            return true;
        return false;
    }

    public boolean greaterOrEquals(CSIBigDecimal val)
    {
        if (this.getNumero().compareTo(val.getNumero()) >= 0)
            return true;
        return false;
    }

    public int hashCode()
    {
        return this.getNumero().hashCode();
    }

    public int intValue()
    {
        return this.getNumero().intValue();

    }

    public boolean lesser(CSIBigDecimal val)
    {
        if (this.getNumero().compareTo(val.getNumero()) < 0)
            return true;
        return false;
    }

    public boolean lesserOrEquals(CSIBigDecimal val)
    {
        if (this.getNumero().compareTo(val.getNumero()) <= 0)
            return true;
        return false;
    }

    public long longValue()
    {
        return this.getNumero().longValue();

    }

    public CSIBigDecimal max(CSIBigDecimal val)
    {
        return new CSIBigDecimal(this.getNumero().max(val.getNumero()));
    }

    public CSIBigDecimal min(CSIBigDecimal val)
    {
        return new CSIBigDecimal(this.getNumero().min(val.getNumero()));
    }

    /**
     * Returns a CSIBigDecimal whose value is (this % val), with the larger
     * scale of both operands.
     * @param val divisor
     * @param roundingMode rounding mode
     * @return the remainder
     */
    public CSIBigDecimal mod(CSIBigDecimal val, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        // Result scale is the larger of the two operand scales, unless NAO_ARREDONDA forces 15.
        int dp = Math.max(getNumero().scale(), val.getNumero().scale());

        // Com NAO_ARREDONDA, o resto é calculado com ARREDONDA e DECIMAIS_DIVISAO_NAO_ARREDONDA casas decimais
        if (roundingMode == CSIBigDecimal.NAO_ARREDONDA)
        {
            roundingMode = CSIBigDecimal.ARREDONDA;
            dp = CSIBigDecimal.DECIMAIS_DIVISAO_NAO_ARREDONDA;
        }
        return mod(val, dp, roundingMode);
    }


    /**
     * Returns a CSIBigDecimal whose value is (this % val), with the given scale.
     * @param val divisor
     * @param decimais scale of the result
     * @param roundingMode rounding mode
     * @return the remainder
     */
    public CSIBigDecimal mod(CSIBigDecimal val, int decimais,int roundingMode) throws ArithmeticException, IllegalArgumentException
    {

        // dividendo % divisor = dividendo - (parte inteira de (dividendo / divisor) * divisor)
        if (roundingMode == CSIBigDecimal.NAO_ARREDONDA) roundingMode = CSIBigDecimal.ARREDONDA;
        // The quotient uses the dividend's scale before truncation to an integer. Example: 7.5 mod
        // 2 gives n=3 and r=1.5.
        BigDecimal n=this.getNumero().divide(val.getNumero(), roundingMode).setScale(0,BigDecimal.ROUND_DOWN);
        BigDecimal r=this.getNumero().subtract(n.multiply(val.getNumero()));
        return new CSIBigDecimal(r.setScale(decimais,roundingMode));
    }

    public CSIBigDecimal movePointLeft(int n)
    {
        return new CSIBigDecimal(this.getNumero().movePointLeft(n));
    }

    public CSIBigDecimal movePointRight(int n)
    {
        return new CSIBigDecimal(this.getNumero().movePointRight(n));
    }

    public CSIBigDecimal multiply(CSIBigDecimal val)
    {
        return new CSIBigDecimal(this.getNumero().multiply(val.getNumero()));

    }

    public CSIBigDecimal multiply(CSIBigDecimal val, int scale, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        BigDecimal bd = this.getNumero().multiply(val.getNumero());
        bd = bd.setScale(scale, roundingMode);
        return new CSIBigDecimal(bd);
    }

    public CSIBigDecimal negative()
    {
        return new CSIBigDecimal(this.getNumero().negate());
    }

    /**
     * Atualiza o número e sua representação interna, marcando o objeto como
     * alterado no ObjectStore quando necessário.
     * @param novoNumero novo valor
     */
    private void Novo_CSIBigDecimal (BigDecimal novoNumero)
    {
        // Marks the persistent copy as modified before the fields change so that the store will
        // flush the new string.
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.numero = novoNumero;
        this.representacaoInterna = novoNumero.toString();
    }

    public CSIBigDecimal pow(CSIBigDecimal n, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        return (pow(n, this.getNumero().scale(), roundingMode));
    }

    public CSIBigDecimal pow(CSIBigDecimal n, int scale, int roundingMode) throws ArithmeticException, IllegalArgumentException
    {
        double x = 0;
        try
        {
            // Goes through double, so precision is limited to a double's. A parse failure leaves x
            // at 0, giving a result of 0.
            x = Math.pow((Double.parseDouble(this.toString())),(Double.parseDouble(n.toString())));
        }
        catch (NumberFormatException e)
        {
        }
        // The BigDecimal(double) constructor keeps the binary expansion; setScale then rounds it,
        // and an inexact value with ROUND_UNNECESSARY throws.
        BigDecimal bd = new BigDecimal(x);

        return new CSIBigDecimal(bd.setScale(scale,roundingMode));
    }

    public int scale()
    {
        return this.getNumero().scale();
    }

    public CSIBigDecimal setScale(int newScale, int roundingMode) throws IllegalArgumentException, ArithmeticException
    {
        // Returns the same instance when the scale already matches; the operations treat instances
        // as immutable.
        if (this.scale() == newScale)
            return this;
        else
        {
            return new CSIBigDecimal(this.getNumero().setScale(newScale, roundingMode));
        }
    }

    public int signum()
    {
        return this.getNumero().signum();

    }

    public CSIBigDecimal subtract(CSIBigDecimal subtraendo)
    {
        return new CSIBigDecimal(this.getNumero().subtract(subtraendo.getNumero()));
    }

    public String toString()
    {
        return this.getNumero().toString();
    }

    public void touch()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Reading the field forces the load; the result is discarded.
        this.representacaoInterna.toString();
    }

    public ObjectReference ODIgetRef()
    {
        return this.ODIref;
    }

    public void ODIsetRef(ObjectReference reference)
    {
        this.ODIref = reference;
    }

    public byte ODIgetState()
    {
        return this.ODIObjectState;
    }

    public void ODIsetState(byte estado)
    {
        this.ODIObjectState = estado;
    }

    protected synchronized Object clone() throws CloneNotSupportedException
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        CSIBigDecimal copia = (CSIBigDecimal) super.clone();
        // The clone is detached from the store, with no reference and state 0, so it is treated as
        // a new transient object.
        copia.ODIref = null;
        copia.ODIObjectState = 0;
        return copia;
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.util.CSIBigDecimal");
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * Used by CSIBigDecimalClassInfo.create; fields stay empty until initializeContents runs.
     */
    public CSIBigDecimal(ClassInfo info)
    {
    }

    public void initializeContents(GenericObject objeto)
    {
        // Field index 1 must match the single field declared in CSIBigDecimalClassInfo.
        this.representacaoInterna = objeto.getStringField(1, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject objeto)
    {
        ClassInfo classInfo = myOdiClassInfoInstance;
        objeto.setStringField(1, this.representacaoInterna, classInfo);
    }

    public void clearContents()
    {
        // Clears only the string; a cached numero can survive and is used by getNumero.
        this.representacaoInterna = null;
    }

}
